/*
 * Binds RateCardFragment's info text, price list, image and name fields to the views with matching
 * ids in the inflated layout, and clears them on unbind. Each findRequiredView call carries the
 * field name for its error, and castView turns the found view into the field's type, such as
 * CircleImageView for carImage.
 */
package com.vp.avocat.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateCardFragment$$ViewBinder<T extends com.vp.avocat.Fragments.RateCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.placeHolder = finder.castView(view, R.id.place_holder, "field 'placeHolder'");
    view = finder.findRequiredView(source, R.id.car_image, "field 'carImage'");
    target.carImage = finder.castView(view, R.id.car_image, "field 'carImage'");
    view = finder.findRequiredView(source, R.id.car_type_name, "field 'carTypeName'");
    target.carTypeName = finder.castView(view, R.id.car_type_name, "field 'carTypeName'");
  }

  /**
   * Run by ButterKnife.unbind in onDestroyView, so the fragment holds no references to its old
   * views.
   */
  @Override
  public void unbind(T target) {
    target.carInfo = null;
    target.placeHolder = null;
    target.carImage = null;
    target.carTypeName = null;
  }
}
