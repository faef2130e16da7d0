/*
 * Runs a two-step email code check. The user types an email, and tapping generate posts the email
 * and VERIFIER_TYPE to the OTP endpoint through ApiManagerNew. The asynchronous onFetchComplete
 * then parses the reply into modelOTPVerifier, switches to the code card and may prefill the code.
 * Tapping register compares the typed code on the device with the code in that reply. On a match,
 * the forgot flow opens UpdatePasswordActivity; any other type returns the email to the caller
 * with RESULT_OK.
 */
package com.vp.avocat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelOTPVerifier;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;
import java.util.Optional;

public class Email_VerifyOtp  extends BaseActivity implements ApiManagerNew.APIFETCHER {
    String otp;
    String code;
    String input_OTP;

    private final String TAG = "OTPVerifierActivity";

    @Bind(R.id.edt_enter_email)
    EditText edt_enter_email;
    @Bind(R.id.otp_generate)
    Button otp_generate;
    @Bind(R.id.register_otp)
    LinearLayout otp_register;
    @Bind(R.id.layout_otp)
    CardView layout_otp;

    @Bind(R.id.edit_verify_otp_email)
    EditText edit_verify_otp_email;
    @Bind(R.id.email_layout)
    CardView email_layout;

    @Bind(R.id.back)
    ImageView back;

    ProgressDialog pd;
    @Bind(R.id.reenter_email)
    TextView reenterButton;

    ApiManagerNew apiManager;
    SessionManager sessionManager;
    GsonBuilder gsonBuilder;
    /**
     * Shared between the response callback and the register click handler: set in onFetchComplete,
     * cleared by the re-enter button, and read for the expected code.
     */
    private ModelOTPVerifier modelOTPVerifier = null;

    /**
     * These type codes are sent as the request's "type" value; only FORGOT_VERIFIER changes the
     * route taken after a successful match.
     */
    public static String SIGNUP_VERIFIER = "1";
    public static String FORGOT_VERIFIER = "2";
    String VERIFIER_TYPE = "";
    /**
     * Captured when generate is tapped, so the value passed on after verification is the email
     * that was requested, even if the field was edited later.
     */
    String input_email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gsonBuilder = new GsonBuilder();
        // The activity is passed twice because it implements APIFETCHER, so the request's progress
        // and results come back to onAPIRunningState, onFetchComplete and onFetchResultZero.
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_email__verify_otp);
        ButterKnife.bind(this);


        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading));
        // Not cancellable by the user, so the dialog stays up until onAPIRunningState reports
        // state 2.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);


        try {

            // If the launching intent carries no extras, getExtras() yields nothing to call on,
            // the exception is caught, and VERIFIER_TYPE keeps its empty default.
            VERIFIER_TYPE = getIntent().getExtras().getString("VERIFIER_TYPE");
        } catch (Exception ex) {
            Toast.makeText(this, "No Purpose defined for OTP", Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while fetch intent " + ex.getMessage());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });


        // Always starts on the email card; the code card is shown only after a parsed OTP
        // response.
        showTypeLayout(1);
        reenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the email step and drops the previous response, so the next check
                // waits for a fresh request.
                showTypeLayout(1);
                modelOTPVerifier = null;
            }
        });
        otp_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                input_OTP = edit_verify_otp_email.getText().toString().trim();
                if (input_OTP.equals("")) {
                    Toast.makeText(Email_VerifyOtp.this, R.string.valid_otp, Toast.LENGTH_SHORT).show();
                } else if (!input_OTP.equals(modelOTPVerifier.getData().getOtp())) {
                    Toast.makeText(Email_VerifyOtp.this, R.string.invalid_otp, Toast.LENGTH_SHORT).show();
                } else if (VERIFIER_TYPE.equals(FORGOT_VERIFIER)) {
                    startActivity(new Intent(Email_VerifyOtp.this, UpdatePasswordActivity.class).putExtra("EMAIL", input_email));
                    finish();
                } else {
                    Intent returnIntent = new Intent();
                    // The email travels back to the caller under the key "phone_number".
                    returnIntent.putExtra("phone_number", input_email);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                }

            }
        });


        otp_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_email = edt_enter_email.getText().toString().trim();
                HashMap<String, String> sendMap = new HashMap<String, String>();
                // Concatenating with "" turns a null value into the text "null" instead of putting
                // a null into the map.
                sendMap.put("type", "" + VERIFIER_TYPE);
                sendMap.put("email", "" + input_email);
                try {
                    // "OTP" is the name echoed back to the callbacks; the reply arrives later in
                    // onFetchComplete, and a synchronous exception is only logged.
                    apiManager._post_with_secreteonly("OTP", "https://backend.example/app/public/api/user/otp", sendMap, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });

    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to.
     */
    public void hideKeyboard(View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Drops the last character, so "abc" becomes "ab"; null or empty input is returned unchanged.
     * The NewApi suppression covers java.util.Optional, which Android added in API 24.
     */
    @SuppressLint("NewApi")
    public static String removeLastCharOptional(String s) {

        return Optional.ofNullable(s)
                .filter(str -> str.length() != 0)
                .map(str -> str.substring(0, str.length() - 1))
                .orElse(s);
    }


    /**
     * Case 1 shows only the email card and case 2 only the code card; any other value leaves both
     * cards as they are.
     */
    private void showTypeLayout(int CASE) {
        switch (CASE) {
            case 1:
                email_layout.setVisibility(View.VISIBLE);
                layout_otp.setVisibility(View.GONE);
                break;
            case 2:
                email_layout.setVisibility(View.GONE);
                layout_otp.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // State 0 shows the loading dialog and state 2 hides it; other states leave it unchanged.
        if (state == 0) {
            pd.show();
        }
        if (state == 2) {
            pd.dismiss();
        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            // The raw result is turned into text and parsed. If parsing or reading the message
            // fails, the error is only logged and the screen stays on the email step, because the
            // switch to the code card comes after.
            modelOTPVerifier = SingletonGson.getInstance().fromJson(script + "", ModelOTPVerifier.class);
            Toast.makeText(this, "" + modelOTPVerifier.getMessage(), Toast.LENGTH_SHORT).show();
            showTypeLayout(2);
            // When the server sets auto_fill, the code is written into the input, so the user only
            // has to tap register.
            if (modelOTPVerifier.getData().isAuto_fill()) {
                edit_verify_otp_email.setText("" + modelOTPVerifier.getData().getOtp());
            }

        } catch (Exception ex) {
            ApporioLog.logE(TAG, "Exception caught while parsing " + ex.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // A reply without usable data only shows its text; the layout and modelOTPVerifier are
        // left unchanged.
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
