/*
 * Takes the verified address from the intent and shows it. On submit it checks the new password on
 * the device, then posts it with the address through _post_with_secreteonly. A loading dialog
 * tracks the request. A successful reply shows the server's message and finishes the screen, while
 * a zero-result reply keeps the form open.
 */
package com.vp.avocat.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelResultCheck;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

/**
 * Last step of the forgotten-password flow: Email_VerifyOtp (FORGOT_VERIFIER) opens it with the
 * verified address as "EMAIL". The new password goes to the server (FORGOT_PASSWORD); the
 * screen closes, back to the login screen, when it is saved.
 */
public class UpdatePasswordActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = "UpdatePasswordActivity";
    EditText edt_new_password;
    EditText edt_confirm_password;
    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        edt_new_password = findViewById(R.id.edt_new_password);
        edt_confirm_password = findViewById(R.id.edt_confirm_password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        // The address is read once; the same string is shown and sent. With the "" prefix, a
        // missing extra becomes the text "null".
        email = "" + getIntent().getStringExtra("EMAIL");
        ((TextView) findViewById(R.id.email_txt)).setText(email);

        findViewById(R.id.back).setOnClickListener(view -> finish());
        // The checks stop at the first failure, so each tap gives either one toast or one request.
        findViewById(R.id.submit).setOnClickListener(view -> {
            // Same password rules as the sign-up screen.
            if (edt_new_password.getText().toString().equals("")) {
                Toast.makeText(this, R.string.enter_password, Toast.LENGTH_SHORT).show();
            } else if (edt_new_password.getText().toString().length() < 5) {
                Toast.makeText(this, R.string.min_password, Toast.LENGTH_SHORT).show();
            } else if (!edt_confirm_password.getText().toString().equals(edt_new_password.getText().toString())) {
                Toast.makeText(this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> data = new HashMap<>();
                // The new password goes under the key "password", not "new_password" as in the
                // change-password request.
                data.put("email", email);
                data.put("password", edt_new_password.getText().toString());
                try {
                    // An exception while starting the request is only logged, and the user gets no
                    // message.
                    apiManagerNew._post_with_secreteonly(API_S.Tags.FORGOT_PASSWORD, API_S.Endpoints.FORGOT_PASSWORD, data, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // State 0 shows the dialog; any other value hides it only if it is showing.
        if (state == 0) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        ModelResultCheck modelResultCheck = SingletonGson.getInstance().fromJson("" + script, ModelResultCheck.class);
        Toast.makeText(this, "" + modelResultCheck.message, Toast.LENGTH_SHORT).show();
        // The screen closes on any successful reply, whatever its message says.
        finish();
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
