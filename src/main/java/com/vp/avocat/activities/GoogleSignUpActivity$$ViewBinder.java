/*
 * Populates and clears the fifteen view fields of the sign-up screen for ButterKnife. bind looks
 * up each view by resource id in the given source through the Finder and casts it to the field's
 * declared type. unbind sets the same fields back to null, so it mirrors bind field for field.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vp.avocat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by GoogleSignUpActivity so the binder can assign that class's package-private view
 * fields directly.
 */
public class GoogleSignUpActivity$$ViewBinder<T extends com.vp.avocat.activities.GoogleSignUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and the quoted field name in the
   * description identifies which binding failed, so a layout missing any of these ids fails here
   * instead of later in a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup because each view is only needed until it has been
    // cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView casts to the target field's declared type, so a field can use a supertype of the
    // layout's view, as phoneEdt does by being declared a TextView.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.google_image, "field 'googleImage'");
    target.googleImage = finder.castView(view, R.id.google_image, "field 'googleImage'");
    view = finder.findRequiredView(source, R.id.social_name_txt, "field 'socialNameTxt'");
    target.socialNameTxt = finder.castView(view, R.id.social_name_txt, "field 'socialNameTxt'");
    view = finder.findRequiredView(source, R.id.social_email_txt, "field 'socialEmailTxt'");
    target.socialEmailTxt = finder.castView(view, R.id.social_email_txt, "field 'socialEmailTxt'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    view = finder.findRequiredView(source, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    target.llPhoneVerifyLayout = finder.castView(view, R.id.llPhoneVerifyLayout, "field 'llPhoneVerifyLayout'");
    view = finder.findRequiredView(source, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    target.tvSelectPhone = finder.castView(view, R.id.tvSelectPhone, "field 'tvSelectPhone'");
    view = finder.findRequiredView(source, R.id.edt_enter_phone, "field 'edt_enter_phone'");
    target.edt_enter_phone = finder.castView(view, R.id.edt_enter_phone, "field 'edt_enter_phone'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.smoker_radio_group, "field 'smoker_radio_group'");
    target.smoker_radio_group = finder.castView(view, R.id.smoker_radio_group, "field 'smoker_radio_group'");
    view = finder.findRequiredView(source, R.id.llSmokerLayout, "field 'llSmokerLayout'");
    target.llSmokerLayout = finder.castView(view, R.id.llSmokerLayout, "field 'llSmokerLayout'");
    view = finder.findRequiredView(source, R.id.llAllowSmoker, "field 'llAllowSmoker'");
    target.llAllowSmoker = finder.castView(view, R.id.llAllowSmoker, "field 'llAllowSmoker'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.llShowGenderLayout, "field 'llShowGenderLayout'");
    target.llShowGenderLayout = finder.castView(view, R.id.llShowGenderLayout, "field 'llShowGenderLayout'");
  }

  /**
   * Each field bound above is nulled here, so after unbind the activity holds no view references;
   * code reading these fields must run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.googleImage = null;
    target.socialNameTxt = null;
    target.socialEmailTxt = null;
    target.phoneEdt = null;
    target.llRegister = null;
    target.llPhoneVerifyLayout = null;
    target.tvSelectPhone = null;
    target.edt_enter_phone = null;
    target.root = null;
    target.smoker_radio_group = null;
    target.llSmokerLayout = null;
    target.llAllowSmoker = null;
    target.radioGroup = null;
    target.llShowGenderLayout = null;
  }
}
