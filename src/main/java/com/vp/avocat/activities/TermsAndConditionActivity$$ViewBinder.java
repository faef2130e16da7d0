/*
 * Copies four views of the TermsAndConditionActivity layout into its fields and clears them again.
 * bind finds each id as a required view, so a layout missing any of them fails at bind time, and
 * then casts it to the field's declared type. unbind sets the same four fields to null, so the
 * activity no longer holds the views.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vp.avocat.R;

public class TermsAndConditionActivity$$ViewBinder<T extends TermsAndConditionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bck, "field 'bck'");
    target.bck = finder.castView(view, R.id.bck, "field 'bck'");
    view = finder.findRequiredView(source, R.id.tc, "field 'tc'");
    target.tc = finder.castView(view, R.id.tc, "field 'tc'");
    view = finder.findRequiredView(source, R.id.accept_t_and_c, "field 'accept_t_and_c'");
    target.accept_t_and_c = finder.castView(view, R.id.accept_t_and_c, "field 'accept_t_and_c'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.bck = null;
    target.tc = null;
    target.accept_t_and_c = null;
    target.root = null;
  }
}
