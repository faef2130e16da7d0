/*
 * Copies view references from the inflated client-list layout into a ClientsActivity's five bound
 * fields, and clears them again later. bind finds each required view by id through the finder,
 * then casts it to the field's declared type; unbind nulls the same fields so the activity stops
 * holding those views.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

public class ClientsActivity$$ViewBinder<T extends ClientsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, so an error from an absent or
   * wrongly typed view identifies which field it was.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.placeHolder, "field 'placeHolder'");
    target.placeHolder = finder.castView(view, R.id.placeHolder, "field 'placeHolder'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.edit_find, "field 'edit_find'");
    target.edit_find = finder.castView(view, R.id.edit_find, "field 'edit_find'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
    target.swiperefreshLayout = finder.castView(view, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
  }

  /**
   * Must mirror bind: any field bound there needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.placeHolder = null;
    target.back = null;
    target.edit_find = null;
    target.root = null;
    target.swiperefreshLayout = null;
  }
}
