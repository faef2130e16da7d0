/*
 * A bottom sheet that lists payment options, one HolderPaymentMethods row per entry in the list it
 * was built with. Each row receives the activity, its own entry, this sheet's dialog and the
 * shared selection listener.
 */
package com.vp.avocat.holders;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;
import com.vp.avocat.models.ModelFare;

import java.util.ArrayList;
import java.util.List;

public class HolderBottomList extends BottomSheetDialogFragment {

    @Bind(R.id.placeholder)
    PlaceHolderView placeholder;
    private List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean> mData;
    private HolderPaymentMethods.PaymentSelectionListener mListener;

    /**
     * Leaves the list and listener null; onCreate then gives it an empty list and dismisses the
     * sheet.
     */
    public HolderBottomList(){

    }


    @SuppressLint("ValidFragment")
    public HolderBottomList(List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean> payment_data, HolderPaymentMethods.PaymentSelectionListener listener) {
        this.mData =  payment_data;
        this.mListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and listener come only from the constructor: a sheet the system recreates
        // has neither, so it shows no rows and closes.
        if (mData == null) {
            mData = new ArrayList<>();
            dismiss();
        }
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.bottom_placeholder, container, false);
        // Binds the placeholder from the inflated view; onDestroyView unbinds it, so the field
        // does not outlive the view.
        ButterKnife.bind(this,view);

        for (int i=0; i<mData.size(); i++){
            // Rows are added in list order; an empty list gives an empty sheet.
            placeholder.addView(new HolderPaymentMethods(getActivity(),mData.get(i),getDialog(), mListener));
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
