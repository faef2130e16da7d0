/*
 * Looks up each of the edit-profile screen's views by resource id in the given source and assigns
 * it, cast to the field's declared type, to the matching field of the activity. unbind sets the
 * same fields back to null. bind must run before any of those fields is used, as
 * EditProfileActivity.onCreate does right after setContentView. Every lookup goes through
 * findRequiredView, so a layout without one of these ids makes binding fail instead of leaving
 * that field null.
 */
package com.vp.avocat.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

/**
 * The type parameter is bounded by EditProfileActivity, so the binder accepts that activity or any
 * subclass. It writes the fields directly, which is why the activity declares them package-visible
 * rather than private.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a find step followed by a cast step on the one reused local. The quoted third
   * argument is the description ButterKnife puts in its error when the id is absent or the view
   * has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.iv_profile_pic_upload, "field 'ivProfilePicUpload'");
    target.ivProfilePicUpload = finder.castView(view, R.id.iv_profile_pic_upload, "field 'ivProfilePicUpload'");
    // The quoted description repeats the field name exactly as declared, underscores included, so
    // a failure message points at the right field.
    view = finder.findRequiredView(source, R.id.first_name_txt, "field 'first_name_txt'");
    target.first_name_txt = finder.castView(view, R.id.first_name_txt, "field 'first_name_txt'");
    view = finder.findRequiredView(source, R.id.last_name_txt, "field 'last_name_txt'");
    target.last_name_txt = finder.castView(view, R.id.last_name_txt, "field 'last_name_txt'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.email_address_txt, "field 'emailAddressTxt'");
    target.emailAddressTxt = finder.castView(view, R.id.email_address_txt, "field 'emailAddressTxt'");
    view = finder.findRequiredView(source, R.id.edt_layout, "field 'edtLayout'");
    target.edtLayout = finder.castView(view, R.id.edt_layout, "field 'edtLayout'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.edit_phone_btn, "field 'editPhoneBtn'");
    target.editPhoneBtn = finder.castView(view, R.id.edit_phone_btn, "field 'editPhoneBtn'");
    view = finder.findRequiredView(source, R.id.change_password_lout, "field 'changePasswordLout'");
    target.changePasswordLout = finder.castView(view, R.id.change_password_lout, "field 'changePasswordLout'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.llGenderLayout, "field 'llGenderLayout'");
    target.llGenderLayout = finder.castView(view, R.id.llGenderLayout, "field 'llGenderLayout'");
    view = finder.findRequiredView(source, R.id.llSmokerLayout, "field 'llSmokerLayout'");
    target.llSmokerLayout = finder.castView(view, R.id.llSmokerLayout, "field 'llSmokerLayout'");
    view = finder.findRequiredView(source, R.id.llAllowSmokerLayout, "field 'llAllowSmokerLayout'");
    target.llAllowSmokerLayout = finder.castView(view, R.id.llAllowSmokerLayout, "field 'llAllowSmokerLayout'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.smoke_radio_group, "field 'smoke_radio_group'");
    target.smoke_radio_group = finder.castView(view, R.id.smoke_radio_group, "field 'smoke_radio_group'");
    view = finder.findRequiredView(source, R.id.radio_smoke, "field 'radio_smoke'");
    target.radio_smoke = finder.castView(view, R.id.radio_smoke, "field 'radio_smoke'");
    view = finder.findRequiredView(source, R.id.radio_non_smoker, "field 'radio_non_smoker'");
    target.radio_non_smoker = finder.castView(view, R.id.radio_non_smoker, "field 'radio_non_smoker'");
    view = finder.findRequiredView(source, R.id.smoker_ckbx, "field 'smoker_ckbx'");
    target.smoker_ckbx = finder.castView(view, R.id.smoker_ckbx, "field 'smoker_ckbx'");
    // The id and the field share the spelling chnage_phone. Renaming either one without the layout
    // and the activity field breaks this lookup at runtime rather than at compile time.
    view = finder.findRequiredView(source, R.id.chnage_phone, "field 'chnage_phone'");
    target.chnage_phone = finder.castView(view, R.id.chnage_phone, "field 'chnage_phone'");
    view = finder.findRequiredView(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    target.llPhoneVerifyLayout = finder.castView(view, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    view = finder.findRequiredView(source, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    target.tvSelectPhone = finder.castView(view, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    // This is the last field bound. onCreate installs its length filter and text watcher only
    // after bind has returned.
    view = finder.findRequiredView(source, R.id.edt_enter_phone, "field 'edt_enter_phone'");
    target.edt_enter_phone = finder.castView(view, R.id.edt_enter_phone, "field 'edt_enter_phone'");
  }

  /**
   * Clears exactly the fields bind set, one line for each. A field added to bind needs a matching
   * null assignment here, or the activity keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.save = null;
    target.back = null;
    target.ivProfilePicUpload = null;
    target.first_name_txt = null;
    target.last_name_txt = null;
    target.progressBar = null;
    target.emailAddressTxt = null;
    target.edtLayout = null;
    target.phoneTxt = null;
    target.editPhoneBtn = null;
    target.changePasswordLout = null;
    target.root = null;
    target.radioGroup = null;
    target.llGenderLayout = null;
    target.llSmokerLayout = null;
    target.llAllowSmokerLayout = null;
    target.radio1 = null;
    target.radio2 = null;
    target.smoke_radio_group = null;
    target.radio_smoke = null;
    target.radio_non_smoker = null;
    target.smoker_ckbx = null;
    target.chnage_phone = null;
    target.llPhoneVerifyLayout = null;
    target.tvSelectPhone = null;
    target.edt_enter_phone = null;
  }
}
