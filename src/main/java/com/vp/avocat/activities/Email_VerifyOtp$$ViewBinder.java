/*
 * Attaches the Email_VerifyOtp layout's views to the activity's fields and releases them again.
 * bind looks up each view by id inside source through finder.findRequiredView, which fails with
 * the quoted field description if the id is absent, then casts it to the field's declared type.
 * unbind clears the same eight fields. Two ids differ from their field names: register_otp fills
 * otp_register and reenter_email fills reenterButton.
 */
package com.vp.avocat.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

public class Email_VerifyOtp$$ViewBinder<T extends Email_VerifyOtp> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the layout is inflated, because every lookup searches source for an existing
     * view and a missing one is an error rather than a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source,R.id.edt_enter_email,"field 'edt_enter_email'");
        target.edt_enter_email = finder.castView(view,R.id.edt_enter_email,"field 'edt_enter_email'");
        view = finder.findRequiredView(source,R.id.otp_generate,"field 'otp_generate'");
        target.otp_generate = finder.castView(view,R.id.otp_generate,"field 'otp_generate'");
        view = finder.findRequiredView(source,R.id.register_otp,"field 'otp_register'");
        target.otp_register = finder.castView(view,R.id.register_otp,"field 'otp_register'");
        view = finder.findRequiredView(source,R.id.layout_otp,"field 'layout_otp'");
        target.layout_otp = finder.castView(view,R.id.layout_otp,"field 'layout_otp'");
        view = finder.findRequiredView(source,R.id.reenter_email,"field 'reenterButton'");
        target.reenterButton = finder.castView(view,R.id.reenter_email,"field 'reenterButton'");
        view = finder.findRequiredView(source,R.id.edit_verify_otp_email,"field 'edit_verify_otp_email'");
        target.edit_verify_otp_email = finder.castView(view,R.id.edit_verify_otp_email,"field 'edit_verify_otp_email'");
        view = finder.findRequiredView(source,R.id.email_layout,"field 'email_layout'");
        target.email_layout = finder.castView(view,R.id.email_layout,"field 'email_layout'");
        view = finder.findRequiredView(source,R.id.back,"field 'back'");
        target.back = finder.castView(view,R.id.back,"field 'back'");
    }

    /**
     * Nulls every field set in bind so the activity no longer holds references to its views once
     * they are released.
     */
    @Override public void unbind(T target) {
        target.edt_enter_email = null;
        target.otp_generate = null;
        target.otp_register = null;
        target.layout_otp = null;
        target.reenterButton = null;
        target.edit_verify_otp_email = null;
        target.email_layout = null;
        target.back = null;
    }
}
