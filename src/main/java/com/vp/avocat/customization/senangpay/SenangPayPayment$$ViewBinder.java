/*
 * Binds the four card-entry views of SenangPayPayment from their layout ids into its
 * package-visible fields, and clears them again on unbind. Each lookup is required, so a view
 * missing from the layout makes binding fail, and the quoted field name appears in that error.
 */
package com.vp.avocat.customization.senangpay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.vp.avocat.R;

public class SenangPayPayment$$ViewBinder<T extends SenangPayPayment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The layout ids end in "s" but the field names do not; the quoted strings only describe
		// the field in error messages.
		view = finder.findRequiredView(source, R.id.edt_card_numbers, "field 'edt_card_number'");
		target.edt_card_number = finder.castView(view, R.id.edt_card_numbers, "field 'edt_card_number'");
		view = finder.findRequiredView(source, R.id.date_edits, "field 'date_edit'");
		target.date_edit = finder.castView(view, R.id.date_edits, "field 'date_edit'");
		view = finder.findRequiredView(source, R.id.cvv_edits, "field 'cvv_edit'");
		target.cvv_edit = finder.castView(view, R.id.cvv_edits, "field 'cvv_edit'");
		view = finder.findRequiredView(source, R.id.btnNexts, "field 'btnNext'");
		target.btnNext = finder.castView(view, R.id.btnNexts, "field 'btnNext'");
	}

	@Override
	public void unbind(T target) {
		// Unbind nulls every bound field, so the target keeps no references to its old views.
		target.edt_card_number = null;
		target.date_edit = null;
		target.cvv_edit = null;
		target.btnNext = null;
	}
}
