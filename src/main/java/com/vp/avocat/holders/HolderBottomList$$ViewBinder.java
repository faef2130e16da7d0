/*
 * Binds HolderBottomList's placeholder field to the required placeholder view and clears it on
 * unbind. If the view is missing, binding fails and names the field.
 */
package com.vp.avocat.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

public class HolderBottomList$$ViewBinder<T extends HolderBottomList> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
		target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
	}

	@Override
	public void unbind(T target) {
		target.placeholder = null;
	}
}
