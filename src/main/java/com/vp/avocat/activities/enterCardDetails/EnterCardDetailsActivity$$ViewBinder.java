/*
 * Connects the card form's five views to EnterCardDetailsActivity's fields when ButterKnife.bind
 * runs, and clears them again in unbind. Each view is looked up and then cast to its field's type,
 * so bind must run after the activity's layout is set.
 */
package com.vp.avocat.activities.enterCardDetails;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

public class EnterCardDetailsActivity$$ViewBinder<T extends EnterCardDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is missing
    // from the layout, and castView fails the same way when the view's type does not match the
    // field. Either way, binding stops at the first bad view.
    view = finder.findRequiredView(source, R.id.card_number, "field 'card_number'");
    target.card_number = finder.castView(view, R.id.card_number, "field 'card_number'");
    view = finder.findRequiredView(source, R.id.card_exp_month, "field 'card_exp_month'");
    target.card_exp_month = finder.castView(view, R.id.card_exp_month, "field 'card_exp_month'");
    view = finder.findRequiredView(source, R.id.card_exp_year, "field 'card_exp_year'");
    target.card_exp_year = finder.castView(view, R.id.card_exp_year, "field 'card_exp_year'");
    view = finder.findRequiredView(source, R.id.card_cvv, "field 'card_cvv'");
    target.card_cvv = finder.castView(view, R.id.card_cvv, "field 'card_cvv'");
    view = finder.findRequiredView(source, R.id.btn_save_card, "field 'btn_save_card'");
    target.btn_save_card = finder.castView(view, R.id.btn_save_card, "field 'btn_save_card'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; any use of them after
    // unbind throws NullPointerException.
    target.card_number = null;
    target.card_exp_month = null;
    target.card_exp_year = null;
    target.card_cvv = null;
    target.btn_save_card = null;
  }
}
