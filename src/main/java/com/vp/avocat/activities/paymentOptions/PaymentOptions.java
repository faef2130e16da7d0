/*
 * Lists the payment options the server offers for a checkout or a booking, and shows buttons to
 * add a card or wallet money when the server allows them. initialization binds the views and
 * copies the intent extras into fields. callingApi posts those fields to the payment-option
 * endpoint, and ApiManagerNew calls back onAPIRunningState to drive the refresh spinner and
 * onFetchComplete to rebuild the list. The list loads on every onResume, on a swipe refresh and
 * after a 991 result marked "Done". Each HolderPaymentOption row receives the extras unchanged.
 */
package com.vp.avocat.activities.paymentOptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;
import com.vp.avocat.activities.enterCardDetails.EnterCardDetailsActivity;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.holders.HolderPaymentOption;
import com.vp.avocat.models.ModelPaymentOptions;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

public class PaymentOptions extends BaseActivity implements ApiManagerNew.APIFETCHER, View.OnClickListener {

    @Bind(R.id.place_holder)
    PlaceHolderView place_holder;
    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    @Bind(R.id.cardAddpayment)
    CardView cardAddpayment;
    @Bind(R.id.walletAddmoney)
    CardView walletAddmoney;
    @Bind(R.id.llBack)
    LinearLayout llBack;
    ApiManagerNew apiManagerNew;
    SessionManager sessionmanager;
    /**
     * from comes from the "chnage_payment" extra, and "2" means the options are for an existing
     * booking.
     */
    String from, NAVIGATION, booking_id, payment_option;
    private final String TAG = "PaymentOptions";

    /**
     * These are overwritten from the intent; getStringExtra replaces these empty defaults with
     * null when an extra is missing.
     */
    String CHECK_OUT_ID = "";
    String PAYMENT_OPTION_ID = "";
    String CREDIT_CARD_ID = "";
    String SEGMENT_TYPE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymen_toptions);
        initialization();
    }


    private void initialization() {
        ButterKnife.bind(this);
        sessionmanager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        NAVIGATION = getIntent().getStringExtra("NAVIGATION");
        try {
            CHECK_OUT_ID = getIntent().getStringExtra("CHECKOUT_ID");
            PAYMENT_OPTION_ID = getIntent().getStringExtra("PAYMENT_OPTION_ID");
            CREDIT_CARD_ID = getIntent().getStringExtra("CREDIT_CARD_ID");
            SEGMENT_TYPE = getIntent().getStringExtra("SEGMENT_TYPE");
        } catch (Exception ig) {
        }
        cardAddpayment.setOnClickListener(this);
        walletAddmoney.setOnClickListener(this);
        llBack.setOnClickListener(this);
        from = getIntent().getStringExtra("chnage_payment");
        booking_id = getIntent().getStringExtra("booking_id");
        payment_option = getIntent().getStringExtra("payment_method");
        // Pulling to refresh reloads the list through the same request that onResume uses.
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    callingApi();
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }

    private void callingApi() {
        HashMap<String, String> data = new HashMap<>();
        // from must be non-null. "2" sends booking_id; any other value sends checkout_id, which is
        // null when that extra was not passed.
        if (from.equals("2")) {
            data.put("booking_id", booking_id);
        } else {
            data.put("checkout_id", CHECK_OUT_ID);
        }
        try {
            apiManagerNew._post("VIEW_PAYMENT_OPTIONS", "https://backend.example/avocat/public/api/user/payment-option", data, sessionmanager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        switch (APINAME) {
            case "VIEW_PAYMENT_OPTIONS":
                // State 0 marks the request as started and shows the spinner; any other state
                // hides it.
                if (state == 0)
                    swiperefreshLayout.setRefreshing(true);
                else
                    swiperefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {

        try {
            switch (APINAME) {
                case "VIEW_PAYMENT_OPTIONS":
                    // Old rows are removed before new ones are added, so repeated loads from
                    // onResume and refresh don't stack duplicates.
                    place_holder.getViewAdapter().notifyDataSetChanged();
                    place_holder.removeAllViews();
                    ModelPaymentOptions modelPaymentOptions = SingletonGson.getInstance().fromJson("" + script, ModelPaymentOptions.class);
                    // The server's boolean flags decide whether each add card is shown.
                    cardAddpayment.setVisibility(modelPaymentOptions.isCredit_button() ? View.VISIBLE : View.GONE);
                    walletAddmoney.setVisibility(modelPaymentOptions.isWallet_button() ? View.VISIBLE : View.GONE);
                    // One row is added per entry in data; an empty list leaves the container
                    // empty.
                    for (int i = 0; i < modelPaymentOptions.getData().size(); i++) {
                        place_holder.addView(new HolderPaymentOption(SEGMENT_TYPE, booking_id, from, this, NAVIGATION, getApplicationContext(), CREDIT_CARD_ID, PAYMENT_OPTION_ID, CHECK_OUT_ID, modelPaymentOptions.getData().get(i)));
                    }

                    break;
            }
        } catch (Exception e) {
            // A malformed response is only logged. Since the rows were already cleared above, the
            // list stays empty when parsing fails.
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {

    }

    @Override
    public void onClick(View view) {
        // Only the add-card and back views have cases here; clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.cardAddpayment:
                startActivity(new Intent(this, EnterCardDetailsActivity.class));
                break;
            case R.id.llBack:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate. It repeats whenever the screen
        // returns to the foreground, for example on coming back from EnterCardDetailsActivity.
        callingApi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for request code 991 with RESULT_OK and an "ok" extra equal to
        // "Done", so data must carry that extra in that case.
        if (requestCode == 991 && resultCode == RESULT_OK) {
            if (data.getStringExtra("ok").equals("Done"))
                callingApi();
        }
    }
}
