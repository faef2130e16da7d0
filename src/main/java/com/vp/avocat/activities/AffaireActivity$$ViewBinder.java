/*
 * Binds the four views of AffaireActivity's layout to its fields and clears them again. bind looks
 * up each id in the source through the Finder and casts the view to the field's type. unbind nulls
 * the same four fields so the activity no longer references its views.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

public class AffaireActivity$$ViewBinder<T extends AffaireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.placeHolder, "field 'placeHolder'");
    target.placeHolder = finder.castView(view, R.id.placeHolder, "field 'placeHolder'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
    target.swiperefreshLayout = finder.castView(view, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.placeHolder = null;
    target.back = null;
    target.root = null;
    target.swiperefreshLayout = null;
  }
}
