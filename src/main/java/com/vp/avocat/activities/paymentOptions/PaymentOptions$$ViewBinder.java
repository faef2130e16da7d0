/*
 * Copies five views of the PaymentOptions layout into its fields: the back row, the list
 * container, the two add cards and the swipe refresh wrapper. bind finds each id as a required
 * view, so a layout missing any of them fails at bind time, and casts it to the field's declared
 * type. unbind sets all five fields back to null.
 */
package com.vp.avocat.activities.paymentOptions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

public class PaymentOptions$$ViewBinder<T extends PaymentOptions> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.llBack, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.llBack, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
    target.place_holder = finder.castView(view, R.id.place_holder, "field 'place_holder'");
    view = finder.findRequiredView(source, R.id.cardAddpayment, "field 'cardAddpayment'");
    target.cardAddpayment = finder.castView(view, R.id.cardAddpayment, "field 'cardAddpayment'");
    view = finder.findRequiredView(source, R.id.walletAddmoney, "field 'walletAddmoney'");
    target.walletAddmoney = finder.castView(view, R.id.walletAddmoney, "field 'walletAddmoney'");
    view = finder.findRequiredView(source, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
    target.swiperefreshLayout = finder.castView(view, R.id.swiperefreshLayout, "field 'swiperefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.place_holder = null;
    target.cardAddpayment = null;
    target.walletAddmoney = null;
    target.swiperefreshLayout = null;
  }
}
