package com.vp.avocat.customization.CCAvenue.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    /**
     * A single dialog shared by all callers. It keeps the Context it was created with until
     * cancelLoading lets it go.
     */
    static ProgressDialog progressDialog ;

    public static void showLoadingDialog(Context ctx, String title) {
        // A new dialog is made only when none is showing, so repeated calls never stack dialogs.
        if(progressDialog==null || (!progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(title);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public static void cancelLoading() {
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
    }
}
