/*
 * Copies each view in the MainActivity layout into the matching field of MainActivity, and clears
 * those fields again. bind looks each view up by its resource id in source and casts it to the
 * field's declared type, so it must run after the activity's content view is set. unbind reverses
 * it by setting the same fields to null. Both methods cover the same twenty-five fields, so adding
 * or removing a bound field means changing both.
 */
package com.vp.avocat.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

/**
 * The bound on T lets this binder serve MainActivity or any subclass, because it only touches
 * fields declared on MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines follows one pattern. findRequiredView throws an exception naming the field
   * when the id is absent from source. castView then converts the found view to the field's type
   * and fails with the same description if the type does not match. Because every lookup is
   * required, a layout missing any one id stops binding at that point, and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument is only the text used in the error message, so keeping it equal to
    // the field name makes a failure point at the right field.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menu_btn'");
    target.menu_btn = finder.castView(view, R.id.menu_btn, "field 'menu_btn'");
    view = finder.findRequiredView(source, R.id.btn_notification, "field 'btn_notification'");
    target.btn_notification = finder.castView(view, R.id.btn_notification, "field 'btn_notification'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'logout_btn'");
    target.logout_btn = finder.castView(view, R.id.logout_btn, "field 'logout_btn'");
    view = finder.findRequiredView(source, R.id.btn_clients, "field 'btn_clients'");
    target.btn_clients = finder.castView(view, R.id.btn_clients, "field 'btn_clients'");
    // btn_clients and btnClients are separate views with separate ids and both must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.btnClients, "field 'btnClients'");
    target.btnClients = finder.castView(view, R.id.btnClients, "field 'btnClients'");
    view = finder.findRequiredView(source, R.id.language_menu_btn, "field 'language_menu_btn'");
    target.language_menu_btn = finder.castView(view, R.id.language_menu_btn, "field 'language_menu_btn'");
    view = finder.findRequiredView(source, R.id.btnAffaire, "field 'btnAffaire'");
    target.btnAffaire = finder.castView(view, R.id.btnAffaire, "field 'btnAffaire'");
    view = finder.findRequiredView(source, R.id.Btn_Today, "field 'Btn_Today'");
    target.Btn_Today = finder.castView(view, R.id.Btn_Today, "field 'Btn_Today'");
    view = finder.findRequiredView(source, R.id.Btn_Tomorow, "field 'Btn_Tomorow'");
    target.Btn_Tomorow = finder.castView(view, R.id.Btn_Tomorow, "field 'Btn_Tomorow'");
    view = finder.findRequiredView(source, R.id.Btn_week, "field 'Btn_week'");
    target.Btn_week = finder.castView(view, R.id.Btn_week, "field 'Btn_week'");
    view = finder.findRequiredView(source, R.id.btnAffaire_decide, "field 'btnAffaire_decide'");
    target.btnAffaire_decide = finder.castView(view, R.id.btnAffaire_decide, "field 'btnAffaire_decide'");
    view = finder.findRequiredView(source, R.id.btnAffaire_archive, "field 'btnAffaire_archive'");
    target.btnAffaire_archive = finder.castView(view, R.id.btnAffaire_archive, "field 'btnAffaire_archive'");
    view = finder.findRequiredView(source, R.id.btn_rendu_vou, "field 'btn_rendu_vou'");
    target.btn_rendu_vou = finder.castView(view, R.id.btn_rendu_vou, "field 'btn_rendu_vou'");
    // castView takes its target type from the field being assigned, so for the Nb_ fields it
    // yields a TextView rather than a LinearLayout.
    view = finder.findRequiredView(source, R.id.Nb_Today, "field 'Nb_Today'");
    target.Nb_Today = finder.castView(view, R.id.Nb_Today, "field 'Nb_Today'");
    view = finder.findRequiredView(source, R.id.Nb_Tomorow, "field 'Nb_Tomorow'");
    target.Nb_Tomorow = finder.castView(view, R.id.Nb_Tomorow, "field 'Nb_Tomorow'");
    view = finder.findRequiredView(source, R.id.Nb_week, "field 'Nb_week'");
    target.Nb_week = finder.castView(view, R.id.Nb_week, "field 'Nb_week'");
    // Bound as an EditText; MainActivity uses it only as a click target.
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.Nb_rendu_Today, "field 'Nb_rendu_Today'");
    target.Nb_rendu_Today = finder.castView(view, R.id.Nb_rendu_Today, "field 'Nb_rendu_Today'");
    view = finder.findRequiredView(source, R.id.Nb_rendu_Tomorow, "field 'Nb_rendu_Tomorow'");
    target.Nb_rendu_Tomorow = finder.castView(view, R.id.Nb_rendu_Tomorow, "field 'Nb_rendu_Tomorow'");
    view = finder.findRequiredView(source, R.id.Btn_rendu_vou_Today, "field 'Btn_rendu_vou_Today'");
    target.Btn_rendu_vou_Today = finder.castView(view, R.id.Btn_rendu_vou_Today, "field 'Btn_rendu_vou_Today'");
    view = finder.findRequiredView(source, R.id.Btn_rendu_Tomorow, "field 'Btn_rendu_Tomorow'");
    target.Btn_rendu_Tomorow = finder.castView(view, R.id.Btn_rendu_Tomorow, "field 'Btn_rendu_Tomorow'");
    view = finder.findRequiredView(source, R.id.about_menu_btn, "field 'about_menu_btn'");
    target.about_menu_btn = finder.castView(view, R.id.about_menu_btn, "field 'about_menu_btn'");
    view = finder.findRequiredView(source, R.id.Sync_ll_menu_btn, "field 'Sync_ll_menu_btn'");
    target.Sync_ll_menu_btn = finder.castView(view, R.id.Sync_ll_menu_btn, "field 'Sync_ll_menu_btn'");
  }

  /**
   * Setting every field to null drops the activity's references to its views. Any code that reads
   * these fields after unbinding gets null and would throw a NullPointerException on use.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.menu_btn = null;
    target.btn_notification = null;
    target.placeholder = null;
    target.logout_btn = null;
    target.btn_clients = null;
    target.btnClients = null;
    target.language_menu_btn = null;
    target.btnAffaire = null;
    target.Btn_Today = null;
    target.Btn_Tomorow = null;
    target.Btn_week = null;
    target.btnAffaire_decide = null;
    target.btnAffaire_archive = null;
    target.btn_rendu_vou = null;
    target.Nb_Today = null;
    target.Nb_Tomorow = null;
    target.Nb_week = null;
    target.edittext = null;
    target.Nb_rendu_Today = null;
    target.Nb_rendu_Tomorow = null;
    target.Btn_rendu_vou_Today = null;
    target.Btn_rendu_Tomorow = null;
    target.about_menu_btn = null;
    target.Sync_ll_menu_btn = null;
  }
}
