/*
 * Binds the thirteen views of AffaireDetailsActivity's layout to its fields: two PlaceHolderView
 * lists, eleven TextViews and the LinearLayout holding the call actions. bind finds each id in the
 * source through the Finder and casts it to the field's type. A missing id fails with an error
 * naming the field. unbind sets every one of those fields back to null so the activity stops
 * holding its views.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

public class AffaireDetailsActivity$$ViewBinder<T extends AffaireDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.placeholder_session, "field 'placeholder_session'");
    target.placeholder_session = finder.castView(view, R.id.placeholder_session, "field 'placeholder_session'");
    view = finder.findRequiredView(source, R.id.placeholder_Paiements, "field 'placeholder_Paiements'");
    target.placeholder_Paiements = finder.castView(view, R.id.placeholder_Paiements, "field 'placeholder_Paiements'");
    view = finder.findRequiredView(source, R.id.tv_nomclient, "field 'tv_nomclient'");
    target.tv_nomclient = finder.castView(view, R.id.tv_nomclient, "field 'tv_nomclient'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone'");
    target.tv_telephone = finder.castView(view, R.id.tv_telephone, "field 'tv_telephone'");
    view = finder.findRequiredView(source, R.id.tv_nature, "field 'tv_nature'");
    target.tv_nature = finder.castView(view, R.id.tv_nature, "field 'tv_nature'");
    view = finder.findRequiredView(source, R.id.tv_court, "field 'tv_court'");
    target.tv_court = finder.castView(view, R.id.tv_court, "field 'tv_court'");
    view = finder.findRequiredView(source, R.id.tv_advensaire, "field 'tv_advensaire'");
    target.tv_advensaire = finder.castView(view, R.id.tv_advensaire, "field 'tv_advensaire'");
    // This is the only pair where the field name differs from the id: R.id.tv_objective goes into
    // the field objective.
    view = finder.findRequiredView(source, R.id.tv_objective, "field 'objective'");
    target.objective = finder.castView(view, R.id.tv_objective, "field 'objective'");
    view = finder.findRequiredView(source, R.id.tv_num_court, "field 'tv_num_court'");
    target.tv_num_court = finder.castView(view, R.id.tv_num_court, "field 'tv_num_court'");
    view = finder.findRequiredView(source, R.id.tv_prix_aff, "field 'tv_prix_aff'");
    target.tv_prix_aff = finder.castView(view, R.id.tv_prix_aff, "field 'tv_prix_aff'");
    view = finder.findRequiredView(source, R.id.tv_prix_pay, "field 'tv_prix_pay'");
    target.tv_prix_pay = finder.castView(view, R.id.tv_prix_pay, "field 'tv_prix_pay'");
    view = finder.findRequiredView(source, R.id.tv_prix_rest, "field 'tv_prix_rest'");
    target.tv_prix_rest = finder.castView(view, R.id.tv_prix_rest, "field 'tv_prix_rest'");
    // call_layout is bound so the activity can hide the call controls when the client has no phone
    // number.
    view = finder.findRequiredView(source, R.id.call_layout, "field 'call_layout'");
    target.call_layout = finder.castView(view, R.id.call_layout, "field 'call_layout'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order as bind filled them. Any field added to bind needs a matching line
    // here.
    target.placeholder_session = null;
    target.placeholder_Paiements = null;
    target.tv_nomclient = null;
    target.tv_telephone = null;
    target.tv_nature = null;
    target.tv_court = null;
    target.tv_advensaire = null;
    target.objective = null;
    target.tv_num_court = null;
    target.tv_prix_aff = null;
    target.tv_prix_pay = null;
    target.tv_prix_rest = null;
    target.call_layout = null;
  }
}
