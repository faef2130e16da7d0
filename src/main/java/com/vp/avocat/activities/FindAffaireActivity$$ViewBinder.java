/*
 * Attaches FindAffaireActivity's five views to its fields after the layout is set and clears them
 * on unbind. Each id is resolved inside source with findRequiredView, so a layout that lacks one
 * of these ids fails during binding rather than leaving a null field. Each view is then cast to
 * the field's type.
 */
package com.vp.avocat.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.vp.avocat.R;

public class FindAffaireActivity$$ViewBinder<T extends FindAffaireActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source,R.id.placeHolder,"field 'placeHolder'");
        target.placeHolder = finder.castView(view,R.id.placeHolder,"field 'placeHolder'");
        view = finder.findRequiredView(source,R.id.back,"field 'back'");
        target.back = finder.castView(view,R.id.back,"field 'back'");
        view = finder.findRequiredView(source,R.id.root,"field 'root'");
        target.root = finder.castView(view,R.id.root,"field 'root'");
        view = finder.findRequiredView(source,R.id.swiperefreshLayout,"field 'swiperefreshLayout'");
        target.swiperefreshLayout = finder.castView(view,R.id.swiperefreshLayout,"field 'swiperefreshLayout'");
        view = finder.findRequiredView(source,R.id.edittext,"field 'edittext'");
        target.edittext = finder.castView(view,R.id.edittext,"field 'edittext'");
    }

    /**
     * Releases the same five references set in bind.
     */
    @Override public void unbind(T target) {
        target.placeHolder = null;
        target.back = null;
        target.root = null;
        target.swiperefreshLayout = null;
        target.edittext = null;
    }
}
