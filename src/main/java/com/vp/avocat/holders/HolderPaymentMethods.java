/*
 * Renders one payment method in a picker shown inside a dialog, with the method's icon and name.
 * Only the first row keeps the shared heading. A tap reports the row's position to
 * PaymentSelectionListener and then dismisses the dialog passed in by the owner.
 */
package com.vp.avocat.holders;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.ModelFare;
import com.vp.avocat.utils.ApporioLog;

@Layout(R.layout.holder_textview)
public class HolderPaymentMethods {
    @View(R.id.heading) TextView heading;
    @View(R.id.image) ImageView image;
    @View(R.id.text) TextView text;
    @Position int mPosition;

    private ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean mData;
    private Context context;
    private PaymentSelectionListener paymentSelectionListener;
    private final String TAG = "HolderPaymentMethods";
    private Dialog dialog;

    public HolderPaymentMethods(Context context, ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean paymentDataBean,
                                Dialog bottomSheetDialogFragment, PaymentSelectionListener paymentSelectionListener) {
        mData = paymentDataBean;
        this.context = context;
        dialog = bottomSheetDialogFragment;
        this.paymentSelectionListener = paymentSelectionListener;
    }

    @Resolve
    private void setData() {
        try {
            // Position 0 keeps the heading, so the list shows it once above the first method, and
            // every later row hides it.
            if (mPosition != 0) {
                heading.setVisibility(android.view.View.GONE);
            }

            Glide.with(context).load("" + mData.getIcon()).into(image);
            text.setText("" + mData.getName());
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while setting data " + e.getMessage());
        }
    }

    @Click(R.id.root)
    private void onitemClick() {
        // The listener gets an index, not the bean, so the owner must look it up in the same list
        // order it used to build the rows. The listener runs before the dialog closes.
        paymentSelectionListener.onPaymentSelectedPosition(mPosition);
        dialog.dismiss();
    }

    public interface PaymentSelectionListener {
        void onPaymentSelectedPosition(int mPosition);
    }
}
