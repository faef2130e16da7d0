/*
 * Runs the sign-up screen. onCreate wires the bound views to listeners and shows or hides optional
 * sections according to the app config held by SessionManager. The register button then validates
 * the form into a string map and either forwards it to SecurityQuestion or posts it to the signup
 * endpoint. A REGISTER response stores the access token and triggers a USER_DETAILS request, whose
 * response creates the login session and routes to documents, module selection or the main screen.
 * Photo picking, camera capture and the OTP verifiers return through onActivityResult, which fills
 * the fields and image paths that the register step later reads.
 */
package com.vp.avocat.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vp.avocat.R;
import com.vp.avocat.activities.docpackage.DocumentActivity;
import com.vp.avocat.activities.securityques.SecurityQuestion;
import com.vp.avocat.models.ModelSignupLogin;
import com.vp.avocat.models.ModelUserDetails;
import com.vp.avocat.push.PushService;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.AppUtils;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.ImageCompressMode;
import com.vp.avocat.utils.Mask;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NormalSignUpActivity extends BaseStatusActivity implements ApiManagerNew.APIFETCHER {
    /**
     * Request codes for the phone and email verifier screens. onActivityResult tells the results
     * apart only by these values, and the gallery pick uses the literal 101, so none of them may
     * collide.
     */
    private static final int KEY_REGISTER = 110;
    private static final int KEY_EMAIL = 111;
    private static final int CAMERS_PICKER = 122;
    private static final int RC_CAMERA_PERM = 123;
    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;
    /**
     * Holds the watcher that Mask.insert builds for the "###.###.###-##" pattern, which has 11
     * digit slots. onCreate attaches it to edtCpFNumber.
     */
    private TextWatcher cpfMask;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.your_first_name_edit)
    EditText your_first_name_edit;
    @Bind(R.id.your_last_name_edit)
    EditText your_last_name_edit;
    @Bind(R.id.phone_txt)
    TextView phone_txt;
    @Bind(R.id.email_edttt)
    EditText email_edttt;
    @Bind(R.id.edt_pass_signup)
    EditText edt_pass_signup;
    @Bind(R.id.edt_conf_pass_signup)
    EditText edt_conf_pass_signup;
    @Bind(R.id.edt_referral_code)
    EditText edt_referral_code;
    @Bind(R.id.ll_register)
    CardView llRegister;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.smoker_radio_group)
    RadioGroup smokerRadioGroup;
    @Bind(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    @Bind(R.id.llShowSmokerLayout)
    LinearLayout llShowSmokerLayout;
    @Bind(R.id.terms_and_conditions_checkbox)
    CheckBox terms_and_conition_checkbox;
    @Bind(R.id.terms_and_conditions_arrow)
    FrameLayout terms_and_condition_arrow;
    @Bind(R.id.terms_and_conditions_txt)
    TextView terms_and_condition_txt;
    @Bind(R.id.terms_and_conditions_layout)
    LinearLayout terms_and_condition_layout;
    @Bind(R.id.driver_image)
    ImageView driver_image;
    @Bind(R.id.frameDriverImage)
    FrameLayout frameDriverImage;
    @Bind(R.id.edtCpFNumber)
    EditText edtCpFNumber;
    @Bind(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @Bind(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @Bind(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    @Bind(R.id.llCpfNumber)
    LinearLayout llCpfNumber;
    @Bind(R.id.ivImage1)
    ImageView ivImage1;
    @Bind(R.id.ivImage2)
    ImageView ivImage2;
    /**
     * Holds the downsampled gallery bitmap shown in driver_image. The uploaded file comes from
     * imagePathCompressed, not from this bitmap.
     */
    Bitmap bitmap1;
    /**
     * Version name that getAppVersionCode reads in onCreate. It is passed as the "app_version"
     * extra to whichever screen follows a successful sign-up.
     */
    String appVersionName;
    Uri selectedImage;
    ApiManagerNew apimanager;
    ProgressDialog loading_dialouge;
    SessionManager sessionmanager;
    /**
     * Country sent with the request. It is set from the first configured country when phone OTP is
     * off, from the country dialog, or from the phone verifier's result.
     */
    int country_id;
    /**
     * Push player id read in onCreate and sent both with the signup data and with the USER_DETAILS
     * request.
     */
    private String PLAYER_ID = "";
    /**
     * -1 means no choice yet; the group listeners set 1 for the first button and 2 for the second.
     * The register check rejects -1 for gender only when gender is enabled, while the smoker value
     * is sent as it stands.
     */
    int radioSelectedValue = -1;
    int radioSmokerSelectedValue = -1;
    /**
     * Default upper bound on typed phone digits, replaced by the selected country's maximum in
     * setCountryCodeWithValidation.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * Source path of the chosen or captured photo and the path of its compressed copy. Only the
     * compressed path is uploaded at registration.
     */
    String imagePath = "";
    String imagePathCompressed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PLAYER_ID = PushService.playerId(this);
        setContentView(R.layout.activity_normal_sign_up);
        ButterKnife.bind(this);
        root = findViewById(R.id.root);
        apimanager = new ApiManagerNew(this, this);
        loading_dialouge = new ProgressDialog(this);
        sessionmanager = new SessionManager(this);
        loading_dialouge.setTitle("" + getResources().getString(R.string.loading));
        if (sessionmanager.getLanguage().equals("ar")) {
            ivImage1.setRotation(180);
            ivImage2.setRotation(180);
        }
        getAppVersionCode();
        // When email OTP is required, the field is made unfocusable so it cannot be typed into.
        // Tapping it fires the click listener set below, which opens the email verifier and fills
        // the field from its result.
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {
            email_edttt.setFocusable(false);
        } else {
            email_edttt.setFocusable(true);
        }
        // The CPF number, profile photo, gender and smoker sections are each shown or hidden by a
        // config flag. The register step checks the same flags to decide which keys go into the
        // request.
        llCpfNumber.setVisibility(sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable() ? View.VISIBLE : View.GONE);
        cpfMask = Mask.insert("###.###.###-##", edtCpFNumber);
        edtCpFNumber.addTextChangedListener(cpfMask);
        frameDriverImage.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable() ? View.VISIBLE : View.GONE);
        // Every config read in this block sits in one try. An exception, for example an empty
        // countries list at get(0), silently skips the remaining visibility and phone setup.
        try {
            llShowGenderLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
            //check app config has user phone otp disable or enable
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                llPhoneVerifyLayout.setVisibility(View.GONE);
                phone_txt.setVisibility(View.VISIBLE);
            } else {
                // Without phone OTP the user types the number next to a country code. The first
                // configured country is the default, and setCountryCodeWithValidation(0) shows its
                // code and limits the input length.
                llPhoneVerifyLayout.setVisibility(View.VISIBLE);
                country_id = sessionmanager.getAppConfig().getData().getCountries().get(0).getId();
                sessionmanager.setcountryid(country_id);
                setCountryCodeWithValidation(0);
            }
        } catch (Exception e) {

        }
        // The photo dialog offers two rows. Position 0 starts the camera flow through cameraTask,
        // which may first ask for permission, and position 1 opens the gallery picker under
        // request code 101.
        driver_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(NormalSignUpActivity.this);
                builderSingle.setTitle(R.string.upload_photo_1);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(NormalSignUpActivity.this, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.add("Camera");
                arrayAdapter.add("Gallery");
                builderSingle.setNegativeButton(
                        "cancel",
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
                                if (which == 0) {
                                    try {
                                        cameraTask();
                                    } catch (Exception e) {

                                    }
                                } else if (which == 1) {
                                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    pickIntent.setType("image/*");
                                    startActivityForResult(pickIntent, 101);
                                }
                                dialog.dismiss();
                            }
                        });
                builderSingle.show();
            }
        });


        // Lists every configured country as "<phonecode> <name>" in config order, so the clicked
        // position indexes the same countries list when the choice is applied.
        tvSelectPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(NormalSignUpActivity.this);
                builderSingle.setTitle(R.string.select_country);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(NormalSignUpActivity.this, android.R.layout.select_dialog_singlechoice);
                for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
                    arrayAdapter.add(sessionmanager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionmanager.getAppConfig().getData().getCountries().get(i).getName());
                }
                builderSingle.setNegativeButton(getResources().getString(R.string.cancel),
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
                                // Applying a choice updates the shown code, country_id and the
                                // stored session country. setCountryCodeWithValidation then clears
                                // the typed number so it is re-entered under the new length limit.
                                tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                                country_id = sessionmanager.getAppConfig().getData().getCountries().get(which).getId();
                                sessionmanager.setcountryid(country_id);
                                setCountryCodeWithValidation(which);
                                dialog.dismiss();
                            }
                        });
                builderSingle.show();
            }
        });
        // With phone or email OTP on, the number or address comes back from the verifier under
        // KEY_REGISTER or KEY_EMAIL.
        phone_txt.setOnClickListener(view -> {
            // The Firebase OTP flag is checked first, so when it is on, the phone verifier is not
            // opened even if phone OTP is also enabled.
            if (sessionmanager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                callFirebaseOtpMethod();
            } else if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                // Besides the number, the KEY_REGISTER result carries a country_id that overwrites
                // the one chosen on this screen.
                startActivityForResult(new Intent(this, Email_VerifyOtp.class).putExtra("VERIFIER_MODE", "PHONE")
                        .putExtra("VERIFIER_TYPE", Email_VerifyOtp.SIGNUP_VERIFIER + ""), KEY_REGISTER);
            }
        });
        email_edttt.setOnClickListener(view -> {
            if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {
                startActivityForResult(new Intent(this, Email_VerifyOtp.class).putExtra("VERIFIER_MODE", "EMAIL")
                        .putExtra("VERIFIER_TYPE", Email_VerifyOtp.SIGNUP_VERIFIER + ""), KEY_EMAIL);
            }
        });
        // Maps the checked button's position to the value sent as user_gender: index 0 gives 1 and
        // index 1 gives 2. Any other index leaves the previous value unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);

                switch (index) {
                    case 0: // first button
                        radioSelectedValue = 1;
                        break;
                    case 1: // second button
                        radioSelectedValue = 2;
                        break;
                }
            }
        });
        // Same mapping for smoker_type: the first button gives 1 and the second gives 2. Until one
        // is checked the value stays -1, and that -1 is still sent when smoking options are
        // enabled.
        smokerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = smokerRadioGroup.findViewById(checkedId);
                int index = smokerRadioGroup.indexOfChild(radioButton);

                switch (index) {
                    case 0: // first button
                        radioSmokerSelectedValue = 1;
                        break;
                    case 1: // second button
                        radioSmokerSelectedValue = 2;
                        break;
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finilalizeActivity();
            }
        });
        if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
            llShowSmokerLayout.setVisibility(View.VISIBLE);
        } else {
            llShowSmokerLayout.setVisibility(View.GONE);

        }
        // Opens the terms screen with the current country_id under the extra key "coutry_id", and
        // with "from" set to "1".
        terms_and_condition_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NormalSignUpActivity.this, TermsAndConditionActivity.class).putExtra("coutry_id", country_id).putExtra("from", "1"));
            }
        });
        // Checking the box enables llRegister. Unchecking only shows a toast and leaves the
        // button's enabled state as it was, so the register handler repeats the checkbox test
        // itself.
        terms_and_conition_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (terms_and_conition_checkbox.isChecked()) {
                    llRegister.setEnabled(true);
                } else {
                    Toast.makeText(NormalSignUpActivity.this, "" + getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Validates in a fixed order and stops at the first failure with a toast: first and last
        // name, then phone (phone_txt under phone OTP, the typed number otherwise, both only when
        // phone is enabled). Next come email format and emptiness when email is enabled, password
        // present and at least 5 characters, confirmation present and equal, gender when enabled,
        // and the terms box. For example, "abcd" stops at the min_password toast.
        llRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
                if (your_first_name_edit.getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.first_name_signup, Toast.LENGTH_SHORT).show();
                } else if (your_last_name_edit.getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.last_name_signup, Toast.LENGTH_SHORT).show();
                } else if (phone_txt.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isPhone() && sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
                } else if (edt_enter_phone.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isPhone() && !sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
                } else if (!email_edttt.getText().toString().trim().matches(emailPattern) && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.correct_email, Toast.LENGTH_SHORT).show();

                } else if (email_edttt.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.empty_email, Toast.LENGTH_SHORT).show();
                } else if (edt_pass_signup.getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.enter_password, Toast.LENGTH_SHORT).show();
                } else if (edt_pass_signup.getText().toString().length() < 5) {
                    Toast.makeText(NormalSignUpActivity.this, getString(R.string.min_password), Toast.LENGTH_SHORT).show();
                } else if (edt_conf_pass_signup.getText().toString().equals("")) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.min_confirm_password, Toast.LENGTH_SHORT).show();
                } else if (!edt_conf_pass_signup.getText().toString().equals(edt_pass_signup.getText().toString())) {
                    Toast.makeText(NormalSignUpActivity.this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
                } else if (sessionmanager.getAppConfig().getData().getRegister().isGender() && radioSelectedValue == -1) {
                    Toast.makeText(NormalSignUpActivity.this, "" + getResources().getString(R.string.selectgender), Toast.LENGTH_LONG).show();

                } else if (!terms_and_conition_checkbox.isChecked()) {

                    Toast.makeText(NormalSignUpActivity.this, "" + getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
                } else if (edt_conf_pass_signup.getText().toString().equals(edt_pass_signup.getText().toString())) {
                    // All values are sent as strings. Gender, smoker type, smoker preference and
                    // CPF number are added only when their config flags are on, while
                    // referral_code is always put in the map, possibly empty.
                    HashMap<String, String> data = new HashMap<>();
                    data.put("first_name", "" + your_first_name_edit.getText().toString());
                    data.put("last_name", "" + your_last_name_edit.getText().toString());
                    data.put("password", "" + edt_pass_signup.getText().toString());
                    // Under phone OTP the verified number from phone_txt is sent unchanged.
                    // Otherwise the country code text and the typed digits are joined with no
                    // separator, e.g. "+55" and "11987654321" become "+5511987654321".
                    if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp())
                        data.put("phone", phone_txt.getText().toString());
                    else
                        data.put("phone", tvSelectPhone.getText().toString() + edt_enter_phone.getText().toString());
                    data.put("player_id", "" + PLAYER_ID);
                    data.put("email", email_edttt.getText().toString());
                    data.put("country_id", String.valueOf(country_id));
                    if (sessionmanager.getAppConfig().getData().getRegister().isGender()) {
                        data.put("user_gender", String.valueOf(radioSelectedValue));
                    }
                    if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
                        data.put("smoker_type", String.valueOf(radioSmokerSelectedValue));
                        data.put("allow_other_smoker", getPrefrenceSmoker());
                    }
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isUser_cpf_number_enable()) {
                        data.put("user_cpf_number", "" + edtCpFNumber.getText().toString());
                    }
                    data.put("referral_code", "" + edt_referral_code.getText().toString());
                    // With security questions on, the map is handed to SecurityQuestion as an
                    // extra and no request is sent from this screen. This activity is not finished
                    // here.
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isSecurity_question()) {
                        Intent intent = new Intent(NormalSignUpActivity.this, SecurityQuestion.class).putExtra("data", data);
                        startActivity(intent);
                    } else {
                        if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                            // The uploaded file is imagePathCompressed, which the gallery result
                            // (request 101) and the camera result set.
                            HashMap<String, File> images = new HashMap<>();
                            File imagesFile = new File(imagePathCompressed);
                            images.put("profile_image", imagesFile);
                            try {
                                // Both variants post under the tag "REGISTER", so the same
                                // onFetchComplete branch handles the response whether or not a
                                // profile image was attached.
                                apimanager._post_image_with_secreteonly("REGISTER", "https://backend.example/public/api/user/signup", data, images);
                            } catch (Exception e) {
                                ApporioLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                            }

                        } else {
                            try {
                                apimanager._post_with_secreteonly("REGISTER", "https://backend.example/public/api/user/signup", data, sessionmanager);
                            } catch (Exception e) {
                                ApporioLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                            }
                        }
                    }
                } else {
                    Toast.makeText(NormalSignUpActivity.this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * State 0 shows the loading dialog. Any other state dismisses it if it is showing, whatever
     * the request tag.
     */
    @Override
    public void onAPIRunningState(int state, String RequestApi) {
        if (state == 0) {
            loading_dialouge.show();
        } else if (loading_dialouge.isShowing()) {
            loading_dialouge.dismiss();
        }

    }

    /**
     * To set country details based on selected country position
     *
     * @param selected_Country_position
     */
    private void setCountryCodeWithValidation(int selected_Country_position) {
        tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(selected_Country_position).getPhonecode());
        // The maximum is turned into text and parsed as an int, so a value of 11 allows 11 digits
        // and rejects the 12th. Text that is not an integer throws NumberFormatException to the
        // caller.
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionmanager.getAppConfig().getData().getCountries().get(selected_Country_position).getMaxNumPhone());
        // Clearing discards any number typed for the previous country, because new input filters
        // apply only to later edits and do not trim existing text.
        edt_enter_phone.setText("");
        // setFilters replaces the whole filter array, so switching countries swaps the length
        // limit instead of adding another. AppUtils.filter is put back alongside it each time.
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});

    }

    /**
     * Handles the two-step success path. REGISTER returns at once, before the block after the
     * switch, so the screen stays open while USER_DETAILS is fetched. Only the USER_DETAILS branch
     * breaks out to store the country and finish. Unknown tags and any exception in parsing or
     * routing return without finishing.
     */
    @Override
    public void onFetchComplete(Object script, String RequestApi) {
        ModelUserDetails modelUserDetails = null;
        try {
            switch (RequestApi) {
                case "REGISTER":
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + script, ModelSignupLogin.class);
                    // The token is stored before the USER_DETAILS request. That request is handed
                    // sessionmanager along with the player id, the device's ANDROID_ID as
                    // unique_no, and the package name.
                    sessionmanager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());
                    Toast.makeText(this, "" + modelSignupLogin.getMessage(), Toast.LENGTH_SHORT).show();
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("player_id", "" + PLAYER_ID);
                    hashMap.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    hashMap.put("package_name", "com.vp.avocat");
                    apimanager._post("USER_DETAILS", "https://backend.example/public/api/user/UserDetail", hashMap, sessionmanager);
                    return;
                case "USER_DETAILS":
                    modelUserDetails = SingletonGson.getInstance().fromJson("" + script, ModelUserDetails.class);
                    sessionmanager.createLoginSession("" + modelUserDetails.getData().getId(), modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(), modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(), modelUserDetails.getData().getUserPhone(),
                            "" + modelUserDetails.getData().getPhone_code(), "" + modelUserDetails.getData().getUserProfileImage(), "" + modelUserDetails.getData().getUser_gender(),
                            "" + modelUserDetails.getData().getSmoker_type(), "" + modelUserDetails.getData().getAllow_other_smoker(), "" + modelUserDetails.getData().getUserSignupType());
                    // When documents are required, the user goes to DocumentActivity without
                    // makUserLoggedIn being called here. Otherwise the session is marked logged in
                    // before routing.
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isUser_document()) {
                        startActivity(new Intent(NormalSignUpActivity.this, DocumentActivity.class));
                    } else {
                        sessionmanager.makUserLoggedIn();
                        try {
                            // Routing depends on the segment count. More than one segment goes to
                            // ModuleSelectionScreen and none goes to MainActivity. Exactly one
                            // opens MainActivity when its slag is "TAXI" (case-insensitive), else
                            // ModuleSelectionScreen, which lists it.
                            int segmentsSize = sessionmanager.getAppConfig().getData().getSegments().size();

                            if (segmentsSize > 1) {
                                startActivity(new Intent(NormalSignUpActivity.this, ModuleSelectionScreen.class).putExtra("app_version", appVersionName));
                            } else if (sessionmanager.getAppConfig().getData().getSegments().size() == 1) {
                                if (sessionmanager.getAppConfig().getData().getSegments().get(0).getSlag().equalsIgnoreCase("TAXI")) {
                                    startActivity(new Intent(NormalSignUpActivity.this, MainActivity.class).putExtra("app_version", appVersionName));
                                } else {
                                    startActivity(new Intent(NormalSignUpActivity.this, ModuleSelectionScreen.class).putExtra("app_version", appVersionName));
                                }
                            } else {
                                startActivity(new Intent(NormalSignUpActivity.this, MainActivity.class).putExtra("app_version", appVersionName));
                            }
                        } catch (Exception e) {
                            Toast.makeText(NormalSignUpActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            // Runs only after USER_DETAILS. Storing the country and finishing share one try, so if
            // the returned country_id does not parse as an int, finilalizeActivity is skipped and
            // this screen stays open behind the next one.
            sessionmanager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));
            finilalizeActivity();
        } catch (Exception e) {

        }
    }

    /**
     * Shows the server's raw text as a toast. No field is cleared, and the loading dialog is left
     * to onAPIRunningState.
     */
    @Override
    public void onFetchResultZero(String script, String RequestApi) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard if a view has focus, and finishes the static LoginActivity.activity
     * when the session is logged in. It then finishes this screen. A null LoginActivity.activity
     * raises an exception that is caught and printed, and finish still runs. The back button and
     * the end of the USER_DETAILS path both call it.
     */
    private void finilalizeActivity() {
        View view = NormalSignUpActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) NormalSignUpActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            if (sessionmanager.isLoggedIn()) {
                LoginActivity.activity.finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    /**
     * Reads this package's versionName into appVersionName. onCreate calls it once, before any
     * route that passes the value on.
     */
    private void getAppVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionName = packageInfo.versionName;

    }

    /**
     * Three paths fill state that the register click reads later. Gallery (101) and email
     * (KEY_EMAIL) share the first branch, the camera result sets the photo from imageUri, and the
     * phone verifier result sets phone_txt and country_id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 || requestCode == KEY_EMAIL) {
            if (requestCode == KEY_EMAIL) {
                try {
                    // The email verifier returns its address under the extra key "phone_number",
                    // which this line reads.
                    email_edttt.setText("" + data.getExtras().getString("phone_number"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs for request 101 and for KEY_EMAIL when profile images are enabled. It
                // resolves the returned content URI to a file path, stores a compressed copy's
                // path for upload, and separately decodes a smaller bitmap for display. An
                // exception at any step, such as a result without data, skips the rest silently.
                if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                    selectedImage = data.getData();
                    imagePath = getPath(selectedImage);
                    ImageCompressMode imageCompressMode = new ImageCompressMode(NormalSignUpActivity.this);
                    imagePathCompressed = imageCompressMode.compressImage(imagePath);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A decode with inJustDecodeBounds fills only outWidth and outHeight, so the
                    // size is known without allocating the full bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);

                    final int REQUIRED_SIZE = 300;

                    // Find the correct scale value. It should be the power of 2.
                    int width_tmp = options.outWidth, height_tmp = options.outHeight;
                    int scale = 1;
                    // Halves both sides while each half would stay at least 300. E.g. 1200x1600
                    // becomes 600x800 (scale 2), then 300x400 (scale 4); 150 is under 300, so it
                    // stops with inSampleSize 4 and decodes about 300x400. A 500x2000 image stops
                    // at once with scale 1.
                    while (true) {
                        if (width_tmp / 2 < REQUIRED_SIZE
                                || height_tmp / 2 < REQUIRED_SIZE) {
                            break;
                        }
                        width_tmp /= 2;
                        height_tmp /= 2;
                        scale *= 2;
                    }
                    options.inSampleSize = scale;
                    options.inJustDecodeBounds = false;
                    // For showing selected image in imageview
                    bitmap1 = BitmapFactory.decodeFile(filePath, options);
                    driver_image.setImageBitmap(bitmap1);
                }
            } catch (Exception e) {
            }
        } else if (requestCode == CAMERS_PICKER) {
            try {
                // imageUri is the MediaStore row that cameraTask created and passed as
                // EXTRA_OUTPUT. The full-size photo is therefore read from that row, not from the
                // result intent, and data is not used here.
                thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            driver_image.setImageBitmap(thumbnail);
            // The camera photo goes through the same compression as a gallery pick, and
            // imagePathCompressed is the file the register step uploads.
            imagePath = getRealPathFromURI(imageUri);
            imagePathCompressed = new ImageCompressMode(NormalSignUpActivity.this).compressImage(imagePath);
            try {
                new ExifInterface(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == KEY_REGISTER) {
            try {
                // Copies the verified number and its country from the phone verifier. A result
                // with no extras throws inside the try, leaving phone_txt and country_id as they
                // were.
                phone_txt.setText("" + data.getExtras().getString("phone_number"));
                country_id = data.getExtras().getInt("country_id");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix, sized to the rotated bounds; the last
     * argument enables filtering. A 400x300 source turned by 90 degrees comes back as 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Looks up R.id.smoker_ckbx by id on each call instead of through a bound field. It encodes
     * the box's state as "1" when checked and "0" otherwise, for allow_other_smoker.
     */
    protected String getPrefrenceSmoker() {
        CheckBox check = findViewById(R.id.smoker_ckbx);

        if (check.isChecked()) {
            return "1";
        } else {
            return "0";
        }

    }

    /***IMAGE UPLOAD IN REGISTRATION SCREEN****/
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() throws Exception {
        // If the camera permission is already granted, a new empty image row is inserted into
        // external MediaStore and its URI is passed as EXTRA_OUTPUT. The camera app writes the
        // photo there, and onActivityResult reads it back through imageUri. Without the
        // permission, EasyPermissions asks under RC_CAMERA_PERM, and the annotation calls this
        // method again once it is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {

            try {
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERS_PICKER);
            } catch (Exception e) {
            }
        } else {
            // Ask for camera permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Runs cameraTask, through its annotation, only once the camera permission is granted.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {

        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        // Queries all columns of the content URI and returns the DATA column of the first row. The
        // cursor is closed in finally even if reading fails. The camera result uses this method.
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }


    private ContentValues values;
    /**
     * Shared between cameraTask and the CAMERS_PICKER result: cameraTask must set imageUri before
     * the camera result arrives. thumbnail holds the bitmap read back from that URI.
     */
    private Uri imageUri;
    private Bitmap thumbnail;

    /**
     * Resolves a gallery URI to a file path from the DATA column through managedQuery, which
     * leaves the cursor for the activity to manage instead of closing it here.
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void callFirebaseOtpMethod() {
    }

}
