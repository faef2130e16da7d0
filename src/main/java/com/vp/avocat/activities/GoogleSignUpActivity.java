/*
 * Completes registration for a user who arrives with social-account data in intent extras.
 * onCreate reads the extras, shows or hides the gender, smoker and phone inputs according to the
 * stored app configuration, and wires listeners whose choices land in shared fields
 * (radioSelectedValue, radioSmokerValue, country_id). The phone comes either from a verifier
 * screen returned through onActivityResult into phoneEdt, or is typed into edt_enter_phone with a
 * length limit taken from the chosen country. The register button posts SOCIAL_REGISTER, and the
 * APIFETCHER callbacks then chain on. A success stores the access token and requests USER_DETAILS,
 * whose reply creates the login session and opens MainActivity.
 */
package com.vp.avocat.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelAppConfiguration;
import com.vp.avocat.models.ModelSignupLogin;
import com.vp.avocat.models.ModelUserDetails;
import com.vp.avocat.push.PushService;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.AppUtils;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * Implementing APIFETCHER lets ApiManagerNew, built with this as both context and listener, report
 * progress and replies back to this class.
 */
public class GoogleSignUpActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = GoogleSignUpActivity.class.getSimpleName();
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.google_image)
    CircleImageView googleImage;
    @Bind(R.id.social_name_txt)
    TextView socialNameTxt;
    @Bind(R.id.social_email_txt)
    TextView socialEmailTxt;
    @Bind(R.id.phone_edt)
    TextView phoneEdt;
    @Bind(R.id.ll_register)
    TextView llRegister;
    @Bind(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @Bind(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @Bind(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.smoker_radio_group)
    RadioGroup smoker_radio_group;
    @Bind(R.id.llSmokerLayout)
    LinearLayout llSmokerLayout;
    @Bind(R.id.llAllowSmoker)
    LinearLayout llAllowSmoker;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    /**
     * These start as empty strings but are overwritten by getString on the extras, which yields
     * null for a missing key. setData guards the photo against that.
     */
    String SocialEmail = "";
    String SocialId = "";
    String SocialPhoto = "";
    String SocialName = "";
    private ProgressDialog progressDialog;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private String PLAYER_ID = "";
    /**
     * Request code for the phone verifier started by phoneEdt, and matched again in
     * onActivityResult.
     */
    private int KEY_REGISTER = 212;
    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;
    /**
     * Stays 0 until a radio button is checked. A check at index 0 stores 1 and at index 1 stores
     * 2, and the value is sent as user_gender.
     */
    int radioSelectedValue;
    int radioSmokerValue;
    /**
     * Starts at 0. setData sets it to the first country when typed phone entry is used, and the
     * country dialog overwrites it.
     */
    int country_id;
    /**
     * Replaced by the selected country's maximum in setCountryCodeWithValidation before it is used
     * as a filter length.
     */
    private int MAX_PHONE_LENGTH = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_up);
        // Binding must follow setContentView so the views exist; every listener and setData call
        // below reads the bound fields.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getResources().getString(R.string.loading));
        sessionManager = new SessionManager(this);
        // Read now and sent later as player_id in the USER_DETAILS request.
        PLAYER_ID = PushService.playerId(this);
        apiManagerNew = new ApiManagerNew(this, this);

        // Any exception here, such as a missing configuration or absent extras, is logged and
        // onCreate continues; the social fields then keep whatever values they already had.
        try {


            if (sessionManager.getAppConfig().getData().getRegister().isGender()) {
                llShowGenderLayout.setVisibility(View.VISIBLE);
            } else {
                llShowGenderLayout.setVisibility(View.GONE);
            }

            if (sessionManager.getAppConfig().getData().getRegister().isSmoker()) {
                llSmokerLayout.setVisibility(View.VISIBLE);
            } else {
                llSmokerLayout.setVisibility(View.GONE);
            }


            // llAllowSmoker follows the same isSmoker flag as llSmokerLayout, so both smoker
            // sections show or hide together.
            if (!sessionManager.getAppConfig().getData().getRegister().isSmoker()) {
                llAllowSmoker.setVisibility(View.GONE);
            } else {
                llAllowSmoker.setVisibility(View.VISIBLE);
            }


            // getExtras returns null when the intent carries no extras, and the getString call
            // then throws, which the catch below absorbs.
            SocialEmail = getIntent().getExtras().getString("SOCIAL_MAIL");
            SocialId = getIntent().getExtras().getString("SOCIAL_ID");
            SocialName = getIntent().getExtras().getString("SOCIAL_NAME");
            SocialPhoto = getIntent().getExtras().getString("SOCIAL_PHOTO");
            Log.d("**SOCIAL NAME ==", getResources().getString(R.string.hello) + " " + SocialName + " " + SocialPhoto);

        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

        // Here we are loading the data which we get from the Social Login Activty;
        setData();

        tvSelectPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builderSingle
                        = new AlertDialog.Builder(GoogleSignUpActivity.this);
                builderSingle.setTitle(R.string.select_country);

                final ArrayAdapter<String> arrayAdapter
                        = new ArrayAdapter<>(GoogleSignUpActivity.this, android.R.layout.select_dialog_singlechoice);

                // Entries are added in the same order as the countries list, so the dialog's which
                // index maps straight back to the same country.
                for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                    arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
                }

                builderSingle.setNegativeButton(
                        getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                builderSingle.setAdapter(
                        arrayAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The pick is stored both in country_id and in the session, and
                                // then setCountryCodeWithValidation clears the typed number and
                                // applies the new country's length limit.
                                tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                                country_id = sessionManager.getAppConfig().getData().getCountries().get(which).getId();
                                sessionManager.setcountryid(country_id);
                                setCountryCodeWithValidation(which);
                                dialog.dismiss();
                            }
                        });
                builderSingle.show();

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // idx is the checked button's position among the group's children. For example,
                // checking the second button gives idx 1 and stores 2, while any index other than
                // 0 or 1 leaves the value unchanged.
                View radioButton = radioGroup.findViewById(checkedId);
                int idx = radioGroup.indexOfChild(radioButton);

                switch (idx) {
                    case 0:
                        radioSelectedValue = 1;
                        break;
                    case 1:
                        radioSelectedValue = 2;
                        break;
                }
            }
        });

        smoker_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same index mapping as the gender group: position 0 stores 1 and position 1
                // stores 2 into radioSmokerValue, which is sent as smoker_type.
                View radioButton = smoker_radio_group.findViewById(checkedId);
                int idx = smoker_radio_group.indexOfChild(radioButton);

                switch (idx) {
                    case 0:
                        radioSmokerValue = 1;
                        break;
                    case 1:
                        radioSmokerValue = 2;
                        break;
                }
            }
        });

        phoneEdt.setOnClickListener(view -> {
            if (sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                // Firebase OTP is not handled on this screen
            } else {
                // Verify the phone number through the app's own OTP screen
                if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Intent intent = new Intent(this, Email_VerifyOtp.class)
                            .putExtra("VERIFIER_MODE", "PHONE")
                            .putExtra("VERIFIER_TYPE", Email_VerifyOtp.SIGNUP_VERIFIER + "");
                    // The verified number comes back through onActivityResult under KEY_REGISTER
                    // and is written into phoneEdt.
                    startActivityForResult(intent, KEY_REGISTER);
                }
            }
        });

        llRegister.setOnClickListener(view -> {

            try {

                // Two checks cover the two phone modes. phoneEdt is checked when OTP verification
                // is on, and edt_enter_phone when it is off, each only if the phone is required.
                // If isPhone is false, an empty number passes and is sent as an empty string.
                if (phoneEdt.getText().toString().isEmpty() && sessionManager.getAppConfig().getData().getRegister().isPhone() && sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Snackbar.make(root, R.string.please_enter_your_phone, Snackbar.LENGTH_SHORT).show();
                } else {

                    if (edt_enter_phone.getText().toString().isEmpty() && sessionManager.getAppConfig().getData().getRegister().isPhone() && !sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                        Snackbar.make(root, R.string.please_enter_your_phone, Snackbar.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("social_id", "" + SocialId);
                        data.put("platfrom", "2");
                        data.put("first_name", "" + SocialName);

                        // Gender and smoker values are added only when their inputs are shown, so
                        // an unchecked group sends 0.
                        if (sessionManager.getAppConfig().getData().getRegister().isGender()) {
                            // Its true; So we are sending te gender
                            data.put("user_gender", String.valueOf(radioSelectedValue));

                        }

                        if (sessionManager.getAppConfig().getData().getRegister().isSmoker()) {

                            data.put("smoker_type", String.valueOf(radioSmokerValue));
                            data.put("allow_other_smoker", getPrefrenceSmoker());


                        }

                        // Reads whichever phone view setData made visible, because both use the
                        // same isUser_phone_otp flag.
                        if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                            data.put("phone", phoneEdt.getText().toString());

                        } else {

                            data.put("phone", "" + edt_enter_phone.getText().toString());
                        }
                        data.put("email", "" + SocialEmail);
                        // When OTP verification is on, the country picker is hidden, so country_id
                        // stays 0 and is sent as "0".
                        data.put("country_id", "" + country_id);
                        // The SOCIAL_REGISTER tag is what onFetchComplete switches on; progress is
                        // reported through onAPIRunningState.
                        apiManagerNew._post_with_secreteonly("SOCIAL_REGISTER", "https://backend.example/avocat/public/api/user/socialsingup", data, sessionManager);
                    }
                }

            } catch (Exception e) {
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }

        });

        back.setOnClickListener(view -> {
            finish();
        });

    }


    /**
     * Shows the social account data and picks the phone input mode; the typed-phone branch needs
     * at least one country in the configuration because it reads index 0.
     */
    private void setData() {

        // The photo is loaded only when it is non-null, not the literal text "null", and not
        // empty; otherwise the layout's image stays.
        if (SocialPhoto != null && !SocialPhoto.equals("null") && !SocialPhoto.equals("")) {
            Glide.with(this).load("" + SocialPhoto).into(googleImage);
        }
        socialNameTxt.setText(getResources().getString(R.string.hello) + " " + SocialName);
        socialEmailTxt.setText("" + SocialEmail);

        // CHECK WETHER WE HAVE TO SHOW COUNTRY CODE OR NOT

        // Its true; then show the phone field that opens OTP verification
        if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
            llPhoneVerifyLayout.setVisibility(View.GONE);
            phoneEdt.setVisibility(View.VISIBLE);

        } else {
            llPhoneVerifyLayout.setVisibility(View.VISIBLE);
            phoneEdt.setVisibility(View.GONE);

            //now show the Country Code on Edittext
            country_id = sessionManager.getAppConfig().getData().getCountries().get(0).getId();
            sessionManager.setcountryid(country_id);
            setCountryCodeWithValidation(0);

        }

    }

    /**
     * Applies one country's phone code and maximum length. For example, a maxNumPhone of 9 limits
     * edt_enter_phone to 9 characters alongside AppUtils.filter. parseInt throws when the
     * configured maximum is not numeric.
     */
    private void setCountryCodeWithValidation(int selected_Country_position) {
        tvSelectPhone.setText("" + sessionManager.getAppConfig().getData().getCountries().get(selected_Country_position).getPhonecode());
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(selected_Country_position).getMaxNumPhone());
        // The field is cleared so a number typed for the previous country, possibly longer than
        // the new limit, does not remain.
        edt_enter_phone.setText("");

        // Here we set the max limit of our number;

        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});

    }

    /**
     * Only a successful result for KEY_REGISTER is used, and its phone_number extra becomes the
     * value the register button sends in OTP mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The verified number from the verifier that phoneEdt opens.
        if (requestCode == KEY_REGISTER && resultCode == RESULT_OK) {
            phoneEdt.setText("" + data.getExtras().getString("phone_number"));
        }
    }


    /**
     * State 0 shows the shared progress dialog, and any other state hides it if it is showing;
     * both API calls use the same dialog.
     */
    @Override
    public void onAPIRunningState(int state, String APINAME) {

        if (state == 0) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Replies are handled in sequence: SOCIAL_REGISTER leads to a USER_DETAILS request, whose
     * reply finishes the login. Any parse or field error is only logged, so the user stays on this
     * screen.
     */
    @Override
    public void onFetchComplete(Object script, String APINAME) {

        try {

            switch (APINAME) {
                case "SOCIAL_REGISTER":
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson(script + "", ModelSignupLogin.class);
                    // The token is saved in the session before USER_DETAILS is posted, because
                    // that request is given the same SessionManager.
                    sessionManager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());
                    // Get the user Details
                    HashMap<String, String> data = new HashMap<>();
                    data.put("player_id", PLAYER_ID + "");
                    // unique_no is the device's ANDROID_ID from the system settings.
                    data.put("unique_no", "" + Settings.Secure.getString(GoogleSignUpActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    data.put("package_name", "com.vp.avocat");
                    apiManagerNew._post("USER_DETAILS", "https://backend.example/avocat/public/api/user/UserDetail", data, sessionManager);
                    break;

                case "USER_DETAILS":
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson(script + "", ModelUserDetails.class);
                    // Numeric and possibly null profile values are turned into strings with + ""
                    // before being stored in the login session.
                    sessionManager.createLoginSession("" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            modelUserDetails.getData().getPhone_code() + "",
                            modelUserDetails.getData().getUserProfileImage() + "",
                            modelUserDetails.getData().getUser_gender() + "",
                            modelUserDetails.getData().getSmoker_type() + "",
                            modelUserDetails.getData().getAllow_other_smoker() + "",
                            modelUserDetails.getData().getUserSignupType() + "");
                    // After opening MainActivity, both this screen and the login activity, reached
                    // through its static activity field, are finished so back navigation cannot
                    // return to them.
                    startActivity(new Intent(GoogleSignUpActivity.this, MainActivity.class));
                    finish();
                    LoginActivity.activity.finish();
                    break;
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    /**
     * A zero-result reply shows the server's message text in a snackbar, and the user stays on the
     * form.
     */
    @Override
    public void onFetchResultZero(final String script, String APINAME) {
        Snackbar.make(root, "" + script, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The checkbox is looked up on every call rather than bound, and the method returns "1" when
     * it is checked and "0" otherwise, which is sent as allow_other_smoker.
     */
    protected String getPrefrenceSmoker() {


        CheckBox prefrence_smoker_ckbx = findViewById(R.id.smoker_ckbx);

        if (prefrence_smoker_ckbx.isChecked()) {
            return "1";
        } else {
            return "0";

        }
    }


}
