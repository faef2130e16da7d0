/*
 * Copies view references from an inflated layout into the sign-up activity's @Bind fields and
 * later clears them, following the ButterKnife binder contract. bind looks up each view by
 * resource id in the source, casts it to the field's type and assigns it to the target. unbind
 * sets the same fields back to null. The field names written here must match the package-private
 * fields declared on the activity.
 */
package com.vp.avocat.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

/**
 * The type bound T lets one binder serve NormalSignUpActivity and any subclass, since it only
 * touches fields the activity declares.
 */
public class NormalSignUpActivity$$ViewBinder<T extends com.vp.avocat.activities.NormalSignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. If a required view is missing or has the wrong
    // type, the method stops at that pair and the fields already assigned stay set.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout. The
    // quoted text names the field in that error, so the string follows the field name, not the
    // resource id.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView casts to the declared type of back, a LinearLayout. If a layout change gives
    // R.id.back another widget type, this cast fails at bind time rather than later in a click
    // listener.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.your_first_name_edit, "field 'your_first_name_edit'");
    target.your_first_name_edit = finder.castView(view, R.id.your_first_name_edit, "field 'your_first_name_edit'");
    view = finder.findRequiredView(source, R.id.your_last_name_edit, "field 'your_last_name_edit'");
    target.your_last_name_edit = finder.castView(view, R.id.your_last_name_edit, "field 'your_last_name_edit'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phone_txt'");
    target.phone_txt = finder.castView(view, R.id.phone_txt, "field 'phone_txt'");
    view = finder.findRequiredView(source, R.id.email_edttt, "field 'email_edttt'");
    target.email_edttt = finder.castView(view, R.id.email_edttt, "field 'email_edttt'");
    view = finder.findRequiredView(source, R.id.edt_pass_signup, "field 'edt_pass_signup'");
    target.edt_pass_signup = finder.castView(view, R.id.edt_pass_signup, "field 'edt_pass_signup'");
    view = finder.findRequiredView(source, R.id.edt_conf_pass_signup, "field 'edt_conf_pass_signup'");
    target.edt_conf_pass_signup = finder.castView(view, R.id.edt_conf_pass_signup, "field 'edt_conf_pass_signup'");
    view = finder.findRequiredView(source, R.id.edt_referral_code, "field 'edt_referral_code'");
    target.edt_referral_code = finder.castView(view, R.id.edt_referral_code, "field 'edt_referral_code'");
    // R.id.ll_register is written to llRegister, a CardView on the activity, so the description
    // quotes the Java field name.
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.smoker_radio_group, "field 'smokerRadioGroup'");
    target.smokerRadioGroup = finder.castView(view, R.id.smoker_radio_group, "field 'smokerRadioGroup'");
    view = finder.findRequiredView(source, R.id.llShowGenderLayout, "field 'llShowGenderLayout'");
    target.llShowGenderLayout = finder.castView(view, R.id.llShowGenderLayout, "field 'llShowGenderLayout'");
    view = finder.findRequiredView(source, R.id.llShowSmokerLayout, "field 'llShowSmokerLayout'");
    target.llShowSmokerLayout = finder.castView(view, R.id.llShowSmokerLayout, "field 'llShowSmokerLayout'");
    // Here the id and field names differ: R.id.terms_and_conditions_checkbox fills
    // terms_and_conition_checkbox, and the error text quotes the field spelling.
    view = finder.findRequiredView(source, R.id.terms_and_conditions_checkbox, "field 'terms_and_conition_checkbox'");
    target.terms_and_conition_checkbox = finder.castView(view, R.id.terms_and_conditions_checkbox, "field 'terms_and_conition_checkbox'");
    view = finder.findRequiredView(source, R.id.terms_and_conditions_arrow, "field 'terms_and_condition_arrow'");
    target.terms_and_condition_arrow = finder.castView(view, R.id.terms_and_conditions_arrow, "field 'terms_and_condition_arrow'");
    view = finder.findRequiredView(source, R.id.terms_and_conditions_txt, "field 'terms_and_condition_txt'");
    target.terms_and_condition_txt = finder.castView(view, R.id.terms_and_conditions_txt, "field 'terms_and_condition_txt'");
    view = finder.findRequiredView(source, R.id.terms_and_conditions_layout, "field 'terms_and_condition_layout'");
    target.terms_and_condition_layout = finder.castView(view, R.id.terms_and_conditions_layout, "field 'terms_and_condition_layout'");
    view = finder.findRequiredView(source, R.id.driver_image, "field 'driver_image'");
    target.driver_image = finder.castView(view, R.id.driver_image, "field 'driver_image'");
    view = finder.findRequiredView(source, R.id.frameDriverImage, "field 'frameDriverImage'");
    target.frameDriverImage = finder.castView(view, R.id.frameDriverImage, "field 'frameDriverImage'");
    view = finder.findRequiredView(source, R.id.edtCpFNumber, "field 'edtCpFNumber'");
    target.edtCpFNumber = finder.castView(view, R.id.edtCpFNumber, "field 'edtCpFNumber'");
    view = finder.findRequiredView(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    target.llPhoneVerifyLayout = finder.castView(view, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    view = finder.findRequiredView(source, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    target.tvSelectPhone = finder.castView(view, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    view = finder.findRequiredView(source, R.id.edt_enter_phone, "field 'edt_enter_phone'");
    target.edt_enter_phone = finder.castView(view, R.id.edt_enter_phone, "field 'edt_enter_phone'");
    view = finder.findRequiredView(source, R.id.llCpfNumber, "field 'llCpfNumber'");
    target.llCpfNumber = finder.castView(view, R.id.llCpfNumber, "field 'llCpfNumber'");
    view = finder.findRequiredView(source, R.id.ivImage1, "field 'ivImage1'");
    target.ivImage1 = finder.castView(view, R.id.ivImage1, "field 'ivImage1'");
    view = finder.findRequiredView(source, R.id.ivImage2, "field 'ivImage2'");
    target.ivImage2 = finder.castView(view, R.id.ivImage2, "field 'ivImage2'");
  }

  /**
   * Nulls all 27 fields that bind assigned, in the same order, so the target no longer holds the
   * views after unbinding. A field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.your_first_name_edit = null;
    target.your_last_name_edit = null;
    target.phone_txt = null;
    target.email_edttt = null;
    target.edt_pass_signup = null;
    target.edt_conf_pass_signup = null;
    target.edt_referral_code = null;
    target.llRegister = null;
    target.root = null;
    target.radioGroup = null;
    target.smokerRadioGroup = null;
    target.llShowGenderLayout = null;
    target.llShowSmokerLayout = null;
    target.terms_and_conition_checkbox = null;
    target.terms_and_condition_arrow = null;
    target.terms_and_condition_txt = null;
    target.terms_and_condition_layout = null;
    target.driver_image = null;
    target.frameDriverImage = null;
    target.edtCpFNumber = null;
    target.llPhoneVerifyLayout = null;
    target.tvSelectPhone = null;
    target.edt_enter_phone = null;
    target.llCpfNumber = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
  }
}
