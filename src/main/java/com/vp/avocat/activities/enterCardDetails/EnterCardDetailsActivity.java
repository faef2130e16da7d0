/*
 * Collects a card number, expiry month, expiry year and CVV, and posts them with the session
 * through ApiManagerNew. The activity passes itself to ApiManagerNew as the callback, so replies
 * come back through the three overrides below. The progress dialog follows the request's running
 * state. A parsed reply shows its message and ends the screen, while onFetchResultZero only shows
 * its text and leaves the form open.
 */
package com.vp.avocat.activities.enterCardDetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelResultCheck;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

/**
 * Card form opened from PaymentOptions' add-card card. Saves the card (SEND_STRIPE_TOKEN), then
 * closes with an "ok" extra of "Done" so a caller waiting on 991 reloads its list.
 */
public class EnterCardDetailsActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    @Bind(R.id.card_number)
    EditText card_number;
    @Bind(R.id.card_exp_month)
    EditText card_exp_month;
    @Bind(R.id.card_exp_year)
    EditText card_exp_year;
    @Bind(R.id.card_cvv)
    EditText card_cvv;
    @Bind(R.id.btn_save_card)
    Button btn_save_card;
    ApiManagerNew apiManagerNew;
    SessionManager sessionmanager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_card_details);
        // Binding must follow setContentView, because the binder looks up the views in the layout
        // just set.
        ButterKnife.bind(this);
        sessionmanager = new SessionManager(this);
        // The activity is both the context and the APIFETCHER, which ties the request's progress
        // and replies to this screen.
        apiManagerNew = new ApiManagerNew(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        btn_save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so text made only of spaces counts as filled in and
                // is sent as typed.
                if (card_number.getText().toString().equals("") || card_exp_month.getText().toString().equals("")
                        || card_exp_year.getText().toString().equals("") || card_cvv.getText().toString().equals("")) {
                    Toast.makeText(EnterCardDetailsActivity.this, R.string.enter_card_details, Toast.LENGTH_SHORT).show();
                } else {
                    // The map keys are the request's field names, and the values are the raw,
                    // untrimmed field text.
                    HashMap<String, String> data = new HashMap<>();
                    data.put("card_number", card_number.getText().toString());
                    data.put("exp_month", card_exp_month.getText().toString());
                    data.put("exp_year", card_exp_year.getText().toString());
                    data.put("cvv", card_cvv.getText().toString());
                    apiManagerNew._post(API_S.Tags.SEND_STRIPE_TOKEN, API_S.Endpoints.SEND_STRIPE_TOKEN, data, sessionmanager);
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // State 0 shows the dialog and every other state dismisses it, so any value other than 0
        // hides it.
        if (state == 0) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // Prefixing "" turns the Object reply into its text form, String.valueOf(script), before
        // Gson parses it into ModelResultCheck.
        ModelResultCheck reply = SingletonGson.getInstance().fromJson("" + script, ModelResultCheck.class);
        Toast.makeText(this, "" + reply.message, Toast.LENGTH_SHORT).show();
        // setResult has to come before finish(); if it came after, the caller would receive
        // RESULT_CANCELED instead.
        setResult(RESULT_OK, new Intent().putExtra("ok", "Done"));
        finish();
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // The screen stays open and the fields keep their text, so the user can correct the
        // details and press save again.
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
