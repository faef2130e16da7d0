/*
 * Signing in takes two requests in order. LOGIN or SOCIAL_LOGIN, sent with _post_with_secreteonly,
 * returns the access token, which is stored before USER_DETAILS is sent with _post. Only the
 * USER_DETAILS reply fills the session and leaves the screen. googleAccount is kept in a field so
 * that a zero-result social login can still pass its details to the Google sign-up screen. The
 * app_version extra received from the splash is handed on to MainActivity.
 */
package com.vp.avocat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelSignupLogin;
import com.vp.avocat.models.ModelUserDetails;
import com.vp.avocat.signin.GoogleSignIn;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

/**
 * Signs a user in: LOGIN gives the access token, USER_DETAILS fills the session, then MainActivity
 * opens, with the terms to accept on top while the user has not accepted them; a known Google
 * account goes the same way through SOCIAL_LOGIN. The sign-up screens finish this screen through
 * {@link #activity} once they have signed the user up.
 */
public class LoginActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "LoginActivity";
    /**
     * Set in onCreate to the current instance so that other screens can finish it.
     */
    public static Activity activity;

    EditText edt_email;
    EditText edt_password;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private GoogleSignIn.Account googleAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                data.put("email", edt_email.getText().toString());
                data.put("password", edt_password.getText().toString());
                // Email and password are sent as typed, untrimmed and unchecked; a refusal comes
                // back to onFetchResultZero as a toast.
                apiManagerNew._post_with_secreteonly(API_S.Tags.LOGIN, API_S.Endpoints.LOGIN, data, sessionManager);
            }
        });
        findViewById(R.id.tv_sign_up).setOnClickListener(view -> startActivity(new Intent(this, NormalSignUpActivity.class)));
        findViewById(R.id.tv_forgot_password).setOnClickListener(view -> startActivity(new Intent(this, Email_VerifyOtp.class)
                .putExtra("VERIFIER_TYPE", Email_VerifyOtp.FORGOT_VERIFIER)));
        // Google sign-in (a stand-in here): a known account logs in, an unknown one signs up.
        findViewById(R.id.btn_google).setOnClickListener(view -> {
            // A null account means nothing is sent.
            googleAccount = GoogleSignIn.signIn();
            if (googleAccount != null) {
                HashMap<String, String> data = new HashMap<>();
                data.put("social_id", googleAccount.id);
                data.put("platfrom", "2");
                apiManagerNew._post_with_secreteonly(API_S.Tags.SOCIAL_LOGIN, API_S.Endpoints.SOCIAL_LOGIN, data, sessionManager);
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // Both credential requests share one branch because both replies are read as
        // ModelSignupLogin; any other tag is ignored.
        switch (APINAME) {
            case API_S.Tags.LOGIN:
            case API_S.Tags.SOCIAL_LOGIN:
                ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + script, ModelSignupLogin.class);
                // The token is stored before the USER_DETAILS request below, which gets the same
                // sessionManager.
                sessionManager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());
                apiManagerNew._post(API_S.Tags.USER_DETAILS, API_S.Endpoints.USER_DETAILS, null, sessionManager);
                break;
            case API_S.Tags.USER_DETAILS:
                ModelUserDetails.DataBean user = SingletonGson.getInstance().fromJson("" + script, ModelUserDetails.class).getData();
                // The "" prefix stores a null id, image, gender or similar value as "null". First
                // and last name, email, password and phone go in exactly as returned.
                sessionManager.createLoginSession("" + user.getId(), user.getFirst_name(), user.getLast_name(), user.getEmail(),
                        user.getPassword(), user.getUserPhone(), "" + user.getPhone_code(), "" + user.getUserProfileImage(),
                        "" + user.getUser_gender(), "" + user.getSmoker_type(), "" + user.getAllow_other_smoker(),
                        "" + user.getUserSignupType());
                // When present, country_id must be numeric text: "12" is stored as 12, which other
                // screens, such as the about page, later send.
                if (user.getCountry_id() != null) {
                    sessionManager.setcountryid(Integer.parseInt(user.getCountry_id()));
                }
                ApporioLog.logI(TAG, "Logged in " + user.getEmail());
                startActivity(new Intent(this, MainActivity.class).putExtra("app_version", getIntent().getStringExtra("app_version")));
                // The terms screen is started after MainActivity, so it opens on top of it. Any
                // value but "1", null included, counts as not accepted.
                if (!"1".equals(user.getTerms_accepted())) {
                    startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1").putExtra("termscondition", "accept"));
                }
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
        // Only a failed social login leads to sign-up, carrying the Google account's email, id,
        // name and photo. A failed password login only shows the toast.
        if (APINAME.equals(API_S.Tags.SOCIAL_LOGIN)) {
            startActivity(new Intent(this, GoogleSignUpActivity.class).putExtra("SOCIAL_MAIL", googleAccount.email)
                    .putExtra("SOCIAL_ID", googleAccount.id).putExtra("SOCIAL_NAME", googleAccount.name)
                    .putExtra("SOCIAL_PHOTO", googleAccount.photo));
        }
    }
}
