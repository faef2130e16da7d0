/*
 * Shows one payment option in a list, marks it with a check when it matches the current option and
 * card, and on a tap saves the choice through ApiManagerNew. Actionable options post either a
 * payment change for a booking or a payment option for a checkout, while others show the option's
 * message in a dialog. The class is also the API listener: the running state toggles the row's
 * progress bar, a completed call with result "1" finishes the hosting activity, and a result-zero
 * reply is toasted.
 */
package com.vp.avocat.holders;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.Change_PaymentMethod;
import com.vp.avocat.models.ModelCheckOut;
import com.vp.avocat.models.ModelPaymentOptions;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

@Layout(R.layout.holder_payment_layout)
public class HolderPaymentOption implements ApiManagerNew.APIFETCHER {
    @Position
    int position;
    @View(R.id.ivPaymentImage)
    ImageView ivPaymentImage;
    @View(R.id.tvPaymentName)
    TextView tvPaymentName;
    @View(R.id.ivSelected)
    ImageView ivSelected;
    @View(R.id.progress_bar)
    ProgressBar progressBar;
    Context context;
    /**
     * Ids of the currently chosen option and card, passed in by the caller as strings, which
     * setdata compares with this row's bean.
     */
    String CREDIT_CARD_ID;
    String PAYMENT_OPTION_ID;
    String CHECK_OUT_ID;
    String booking_id;
    String from;
    String segmentType;
    ProgressDialog progressDialog;
    String NAVIGATION;
    ModelPaymentOptions.DataBean dataBean;
    Activity activity;
    String payment_option_id;
    String card_id;
    private ApiManagerNew apiManagerNew;
    SessionManager sessionManager;




    public HolderPaymentOption(String segmentType, String booking_id, String from, Activity activity, String navigation, Context context,
                               String credit_card_id, String payment_option_id, String checkOutId, ModelPaymentOptions.DataBean dataBean) {
        this.context = context;
        this.segmentType = segmentType;
        NAVIGATION = navigation;
        CREDIT_CARD_ID = credit_card_id;
        this.activity = activity;
        this.from = from;
        this.booking_id = booking_id;
        this.dataBean = dataBean;
        CHECK_OUT_ID = checkOutId;
        PAYMENT_OPTION_ID = payment_option_id;
        // Passing this as the listener routes each response of the two posts back to the callbacks
        // below, keyed by the name given in each _post.
        apiManagerNew = new ApiManagerNew(this, context);
        sessionManager = new SessionManager(this.context);
    }

    @Resolve
    private void setdata() {
        Glide.with(this.context).load(dataBean.getIcon()).into(ivPaymentImage);
        tvPaymentName.setText("" + dataBean.getName());
        card_id = dataBean.getCard_id();
        payment_option_id = String.valueOf(dataBean.getId());

        // PAYMENT_OPTION_ID must be numeric, because Integer.parseInt throws on null or text. For
        // example, current option 3 with no card id checks the row whose id is 3. With card "12",
        // only the option-3 row whose card id is 12 is checked.
        if(dataBean.getId()==Integer.parseInt(PAYMENT_OPTION_ID)) {
            if (CREDIT_CARD_ID == null || CREDIT_CARD_ID.equals("")) {
                ivSelected.setVisibility(android.view.View.VISIBLE);
            } else {
                // Comparing parsed ints lets "012" match "12", and a row whose card id is null or
                // not numeric throws here.
                if (Integer.parseInt(CREDIT_CARD_ID) == Integer.parseInt(dataBean.getCard_id())) {
                    ivSelected.setVisibility(android.view.View.VISIBLE);
                } else {
                    ivSelected.setVisibility(android.view.View.GONE);
                }
            }
        }else {
            ivSelected.setVisibility(android.view.View.GONE);
        }
    }

    @Click(R.id.rootpayment)
    private void onClickOption() {
        // When isAction is false, no request is sent and only the message dialog appears.
        if(dataBean.isAction()) {
            // When from is "2", the payment of booking_id is changed, and any other value sets the
            // option and card on CHECK_OUT_ID. A null from throws before either post.
            if (from.equals("2")) {
                try {
                    HashMap<String, String> postData = new HashMap<String, String>();
                    postData.put("booking_id", "" + booking_id);
                    postData.put("payment_method_id", "" + dataBean.getId());
                    // The name "payment_change" comes back as APINAME and picks the matching case
                    // in onFetchComplete.
                    apiManagerNew._post("payment_change", "https://api-host.example/public/api/user/changePaymentOption", postData, sessionManager);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    HashMap<String, String> postData = new HashMap<String, String>();
                    postData.put("checkout", "" + CHECK_OUT_ID);
                    postData.put("payment_option", "" + dataBean.getId());
                    // A null card id is sent as the string "null" because of the concatenation.
                    postData.put("card_id", "" + dataBean.getCard_id());
                    apiManagerNew._post("SET_PAYMENT_OPTION", "https://api-host.example/public/api/user/payment", postData, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showDialogForShow(dataBean.getMessage());
        }
    }


    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // State 0 shows the row's spinner, and every other state value hides it.
        if (state == 0) progressBar.setVisibility(android.view.View.VISIBLE);
        else progressBar.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            switch (APINAME) {
                case "SET_PAYMENT_OPTION":
                    try {
                        // The checkout reply is only read when segmentType is null or empty, so
                        // for any other segment type this case does nothing.
                        if (segmentType == null || segmentType.equals("")) {
                            ModelCheckOut modelCheckOut = SingletonGson.getInstance().fromJson("" + script, ModelCheckOut.class);
                            if (modelCheckOut.getResult().equals("1")) {
                                Toast.makeText(context, "" + modelCheckOut.getMessage(), Toast.LENGTH_SHORT).show();
                                // On result "1" the message is toasted and the hosting activity
                                // closes; otherwise only the message is toasted.
                                activity.finish();
                            } else
                                Toast.makeText(context, "" + modelCheckOut.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("Exception",""+e);
                    }
                    break;


                case "payment_change":
                    // A reply that fails to parse or has no result ends in the outer catch, so the
                    // activity stays open with no message.
                    Change_PaymentMethod change_paymentMethod = SingletonGson.getInstance().fromJson("" + script, Change_PaymentMethod.class);
                    // A result other than "1" reaches onFetchResultZero, which shows the message.
                    if (change_paymentMethod.getResult().equals("1")) {
                        activity.finish();
                    }
                    break;

            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(context, "" + script, Toast.LENGTH_SHORT).show();
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so the
     * user must press a button. AlertDialog closes itself after either button's listener runs.
     */
    private void showDialogForShow(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(message).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }
}
