/*
 * Runs the last signup step, where the user answers the configured security questions. It adds one
 * Question_layout row per question, in config order. On submit it builds a JSON array of
 * question_id/answer objects, adds it as "questions" to the signup fields from the "data" extra,
 * and posts REGISTER. The API callbacks then post USER_DETAILS, save the access token and the
 * login session, open the document or main screen, and finish this screen and the login screen.
 */
package com.vp.avocat.activities.securityques;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;
import com.vp.avocat.activities.LoginActivity;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.activities.docpackage.DocumentActivity;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelSignupLogin;
import com.vp.avocat.models.ModelUserDetails;
import com.vp.avocat.push.PushService;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityQuestion extends BaseActivity implements ApiManagerNew.APIFETCHER {

    PlaceHolderView security_placeholder;
    Button submit_ques;
    SessionManager sessionManager;
    ApiManagerNew apimanager;
    private String PLAYER_ID = "";
    JSONArray jsonArray;
    String answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        security_placeholder = findViewById(R.id.security_placeholder);
        submit_ques = findViewById(R.id.submit_ques);
        apimanager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        PLAYER_ID = PushService.playerId(this);

        // The row index must line up with the config index, because submit pairs resolver i with
        // security question i.
        for (int i = 0; i < sessionManager.getAppConfig().getData().getGeneral_config().getSecurity_questions().size(); i++) {
            security_placeholder.addView(new Question_layout(SecurityQuestion.this, sessionManager.getAppConfig()
                    .getData().getGeneral_config().getSecurity_questions().get(i), sessionManager.getAppConfig()
                    .getData().getGeneral_config().getSecurity_questions()));
        }


        submit_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A fresh array on each tap keeps a second submit from sending the answers twice.
                jsonArray = new JSONArray();
                for (int i = 0; i < sessionManager.getAppConfig()
                        .getData().getGeneral_config().getSecurity_questions().size(); i++) {
                    // The cast needs every resolver in the placeholder to be a Question_layout,
                    // and there must be at least as many rows as configured questions.
                    Question_layout holderForMainOrder = (Question_layout) security_placeholder.getAllViewResolvers().get(i);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The id is sent as a string, for example id 3 becomes "3".
                        jsonObject.put("question_id", sessionManager.getAppConfig()
                                .getData().getGeneral_config().getSecurity_questions().
                                get(i).getId() + "");
                        // A row that was never edited has a null ANSWER_VALUE and is sent empty,
                        // as a cleared one is.
                        jsonObject.put("answer", holderForMainOrder.ANSWER_VALUE == null ? "" : holderForMainOrder.ANSWER_VALUE);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only the count is logged so the answers stay out of the log
                Log.e("Final Answers", jsonArray.length() + "");


                // The starting intent must carry a HashMap<String, String> under "data". If it is
                // missing, put throws a NullPointerException, and that happens outside the try
                // below.
                HashMap<String, String> keyValues = (HashMap<String, String>) getIntent().getSerializableExtra("data");
                // String.valueOf gives the array's JSON text, for example
                // [{"question_id":"3","answer":"blue"}].
                keyValues.put("questions", String.valueOf(jsonArray));
                // Only the key names are logged, not the values.
                Log.e("Data", keyValues.keySet() + "");
                try {
                    // The "REGISTER" name is what onFetchComplete and onFetchResultZero switch on
                    // when the response comes back.
                    apimanager._post_with_secreteonly("REGISTER", "https://backend.example/avocat/public/api/user/signup", keyValues, sessionManager);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * No progress state is handled for either call.
     */
    @Override
    public void onAPIRunningState(int apirunningstatecode, String APINAME) {

    }

    /**
     * Chained calls: REGISTER stores the token and requests USER_DETAILS, which creates the
     * session and leaves this screen. Any exception stops the chain and is shown as a toast.
     */
    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            switch (APINAME) {
                case "REGISTER":
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson(script + "", ModelSignupLogin.class);

                    // The token is saved before USER_DETAILS is posted with the same session
                    // manager.
                    sessionManager.setAccessToken(modelSignupLogin.getData().getAccess_token() + "");

                    HashMap<String, String> keyValues = new HashMap<>();
                    keyValues.put("player_id", "" + PLAYER_ID);
                    // "" + turns a null ANDROID_ID into the text "null".
                    keyValues.put("unique_no", "" + Settings.Secure.getString(SecurityQuestion.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    keyValues.put("package_name", "com.vp.avocat");
                    apimanager._post("USER_DETAILS", "https://backend.example/avocat/public/api/user/UserDetail", keyValues, sessionManager);

                    break;
                case "USER_DETAILS":
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson(script + "", ModelUserDetails.class);
                    // Numeric and nullable fields are turned into strings here, so a null value is
                    // stored as "null".
                    sessionManager.createLoginSession(
                            "" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            modelUserDetails.getData().getPhone_code() + "",
                            modelUserDetails.getData().getUserProfileImage() + "",
                            modelUserDetails.getData().getUser_gender() + "",
                            String.valueOf(modelUserDetails.getData().getSmoker_type()),
                            String.valueOf(modelUserDetails.getData().getAllow_other_smoker()), modelUserDetails.getData().getUserSignupType() + "");
                    // The user_document flag in the app config decides whether document upload
                    // comes before the main screen.
                    if (sessionManager.getAppConfig().getData().getGeneral_config().isUser_document()) {
                        startActivity(new Intent(this, DocumentActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    // Runs after the next screen is started. If parseInt throws, the outer catch
                    // shows it and finilalizeActivity is skipped.
                    sessionManager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));
                    finilalizeActivity();
                    break;

            }
        } catch (Exception e) {
            Toast.makeText(SecurityQuestion.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the keyboard for whichever view has focus and then closes the screens. If the user is
     * logged in, the LoginActivity kept in the static field is finished too. Any exception from
     * that, such as the field being null, is caught, so this screen still finishes.
     */
    private void finilalizeActivity() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            if (sessionManager.isLoggedIn()) {
                LoginActivity.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Only REGISTER is handled: the server text is shown as a toast and the user stays on this
     * screen to retry. Other names are ignored, and exceptions are dropped silently.
     */
    @Override
    public void onFetchResultZero(String script, String APINAME) {
        try {
            switch (APINAME) {
                case "REGISTER":
                    Toast.makeText(SecurityQuestion.this, script + "", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {

        }
    }
}
