/*
 * Shows the signed-in user's profile for editing, filled from the SessionManager's stored user
 * details and shaped by the app config's register flags for email OTP, phone OTP, gender and
 * smoker. Changes to the name or email text, the radio groups, a picked photo or a verified phone
 * or email reveal the save button. Save posts the form through ApiManagerNew as EDIT_PROFILE, as a
 * multipart upload when a compressed image path is held. onFetchComplete stores the returned user
 * in the session, requests USER_DETAILS and refills the form from the session. Photos come from
 * the gallery or, once the camera permission is granted, from a capture into a new MediaStore row,
 * and both return through onActivityResult.
 */
package com.vp.avocat.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.customviews.typefaces.TypeFaceGoogleBold;
import com.vp.avocat.models.ModelEditProfile;
import com.vp.avocat.models.ModelUserDetails;
import com.vp.avocat.push.PushService;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.AppUtils;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.ImageCompressMode;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements ApiManagerNew.APIFETCHER so the manager created in onCreate reports request state and
 * replies back to this activity, keyed by the name passed to _post.
 */
public class EditProfileActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    /**
     * These request codes are used for Email_VerifyOtp: KEY_REGISTER for the phone flow and
     * KEY_EMAIL for the email flow. onActivityResult tells the two returns apart by them.
     */
    private static final int KEY_REGISTER = 110;
    private static final int KEY_EMAIL = 111;
    /**
     * Holds the file path of the camera's MediaStore row, so ExifInterface can read the photo's
     * orientation from it.
     */
    String imagePath = "";

    /**
     * The listeners below show or hide this button, and it is the only way to send the edit.
     */
    @Bind(R.id.save)
    TypeFaceGoogleBold save;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.iv_profile_pic_upload)
    CircleImageView ivProfilePicUpload;
    @Bind(R.id.first_name_txt)
    EditText first_name_txt;
    @Bind(R.id.last_name_txt)
    EditText last_name_txt;
    @Bind(R.id.progress_bar)
    CardView progressBar;

    @Bind(R.id.email_address_txt)
    EditText emailAddressTxt;
    @Bind(R.id.edt_layout)
    LinearLayout edtLayout;
    @Bind(R.id.phone_txt)
    TextView phoneTxt;
    @Bind(R.id.edit_phone_btn)
    LinearLayout editPhoneBtn;
    @Bind(R.id.change_password_lout)
    LinearLayout changePasswordLout;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.llGenderLayout)
    LinearLayout llGenderLayout;
    @Bind(R.id.llSmokerLayout)
    LinearLayout llSmokerLayout;
    @Bind(R.id.llAllowSmokerLayout)
    LinearLayout llAllowSmokerLayout;
    @Bind(R.id.radio1)
    RadioButton radio1;
    @Bind(R.id.radio2)
    RadioButton radio2;
    @Bind(R.id.smoke_radio_group)
    RadioGroup smoke_radio_group;
    @Bind(R.id.radio_smoke)
    RadioButton radio_smoke;
    @Bind(R.id.radio_non_smoker)
    RadioButton radio_non_smoker;
    @Bind(R.id.smoker_ckbx)
    CheckBox smoker_ckbx;
    @Bind(R.id.chnage_phone)
    LinearLayout chnage_phone;
    ApiManagerNew apiManagerNew;
    SessionManager sessionmanager;
    /**
     * Codes sent to the server: 1 for the first radio button of a group and 2 for the second.
     * setDataonView sets both codes from the stored profile during onCreate, so the initial -1 is
     * replaced before any tap.
     */
    int radioSelectedValue, radioSmokerSelectedValue = -1, radioSelectedValueSmoker;

    @Bind(R.id.llPhoneVerifyLayout)
    LinearLayout llPhoneVerifyLayout;
    @Bind(R.id.tvSelectPhone)
    TextView tvSelectPhone;
    @Bind(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    /**
     * Id of the country last picked in the code dialog. The same id is also written to the
     * session.
     */
    int country_id;
    private static final int RC_CAMERA_PERM = 123;
    private static final int CAMERS_PICKER = 122;
    private static final int GALLERY_PICKER = 124;
    /**
     * Row inserted into MediaStore by cameraTask. The camera writes the photo there, and
     * onActivityResult reads it back through this Uri, so the value must still be set when the
     * result arrives.
     */
    private Uri imageUri;
    private ContentValues values;
    private Bitmap thumbnail;
    /**
     * File path of the compressed photo. An empty value means no new photo, and save then posts
     * without a file.
     */
    private String COMPRESSES_IMAGE = "";

    private final String TAG = "EditProfileActivity";
    /**
     * Replaced by the selected country's maximum in setCountryCodeWithValidation. The value 10
     * holds only until that call in onCreate.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * Push id read in onCreate. A null or empty value brings up the blocking retry dialog;
     * otherwise it is sent with each USER_DETAILS request.
     */
    private String PLAYER_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before setDefaultGender and setDataonView, which read the stored
        // details from it.
        sessionmanager = new SessionManager(EditProfileActivity.this);
        PLAYER_ID = PushService.playerId(this);
        setContentView(R.layout.activity_edit_profile);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. It must also precede every use of the bound fields below.
        ButterKnife.bind(this);
        // The activity is both the context and the callback, so this manager's state changes and
        // replies reach onAPIRunningState and onFetchComplete.
        apiManagerNew = new ApiManagerNew(this, this);

        // On Page Load
        {
            this.ivProfilePicUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPickerDialog();
                }
            });

            // The rest of the form is still built below, but the non-cancelable dialog stays over
            // it until the user retries.
            if (PLAYER_ID == null || PLAYER_ID.equals("")) {
                showPlayerIdNullDialog();
            }

            // The radio buttons are checked and the fields filled before any listener is attached
            // further down. These initial values therefore do not show the save button or change
            // the selected codes.
            setDefaultGender();
            setDataonView();
            // The user's own country code and its length limit, the first listed country's when
            // none matches.
            int country_position = 0;
            // Every entry is scanned without breaking out of the loop, so when two countries share
            // the stored code, the later index wins.
            for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
                if (sessionmanager.getAppConfig().getData().getCountries().get(i).getPhonecode().equals(sessionmanager.getUserDetails().get("user_phone_code"))) {
                    country_position = i;
                }
            }
            setCountryCodeWithValidation(country_position);
        }

        back.setOnClickListener(view -> finish());
        changePasswordLout.setOnClickListener(view -> startActivity(new Intent(EditProfileActivity.this, ChangePasswordActivity.class)));

        // Lists every configured country as its code followed by its name. The tapped row index is
        // used on the same countries list, so row n picks country n.
        tvSelectPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(EditProfileActivity.this);
                builderSingle.setTitle(R.string.select_country);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(EditProfileActivity.this, android.R.layout.select_dialog_singlechoice);
                for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
                    arrayAdapter.add(sessionmanager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionmanager.getAppConfig().getData().getCountries().get(i).getName());
                }

                builderSingle.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(which).getPhonecode());
                        // Stores the chosen country's id in the session, then applies its code and
                        // length limit through the same path onCreate uses.
                        country_id = sessionmanager.getAppConfig().getData().getCountries().get(which).getId();
                        sessionmanager.setcountryid(country_id);
                        setCountryCodeWithValidation(which);
                        dialog.dismiss();
                    }
                });

                builderSingle.show();

            }
        });

        // Maps the checked button's position in the group, not its id, to a code: the first child
        // gives 1 and the second gives 2. Any other position leaves the code unchanged, including
        // -1, when the id finds no child.
        smoke_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = smoke_radio_group.findViewById(i);

                int idx = smoke_radio_group.indexOfChild(radioButton);

                switch (idx) {
                    case 0:
                        radioSmokerSelectedValue = 1;
                        save.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        radioSmokerSelectedValue = 2;
                        save.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });


        editPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With phone OTP off in the config, this tap does nothing. The number is then
                // typed directly into edt_enter_phone, which setDataonView shows in that case.
                boolean user_phone_otp = sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp();
                if (user_phone_otp) {
                    save.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(EditProfileActivity.this, Email_VerifyOtp.class)
                            .putExtra("VERIFIER_MODE", "PHONE")
                            .putExtra("VERIFIER_TYPE", Email_VerifyOtp.SIGNUP_VERIFIER + "");
                    // onActivityResult reads the phone_number extra of the result for KEY_REGISTER
                    // and shows it in phoneTxt.
                    startActivityForResult(intent, KEY_REGISTER);
                }
            }
        });

        edtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the phone pattern but applies to email: the tap acts only when email OTP
                // is enabled, and in that case setDataonView makes the field unfocusable so it
                // cannot be typed into.
                boolean user_email_otp = sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp();
                if (user_email_otp) {
                    save.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(EditProfileActivity.this, Email_VerifyOtp.class)
                            .putExtra("VERIFIER_MODE", "EMAIL")
                            .putExtra("VERIFIER_TYPE", Email_VerifyOtp.SIGNUP_VERIFIER + "");
                    startActivityForResult(intent, KEY_EMAIL);
                }

            }
        });
        // The email field fills edt_layout and takes the tap itself.
        emailAddressTxt.setOnClickListener(v -> edtLayout.performClick());

        // Gender codes follow the same child-position rule as the smoker group: first child gives
        // 1, second gives 2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton = radioGroup.findViewById(i);

                int idx = radioGroup.indexOfChild(radioButton);

                switch (idx) {
                    case 0:
                        save.setVisibility(View.VISIBLE);
                        radioSelectedValue = 1;
                        break;
                    case 1:
                        radioSelectedValue = 2;
                        save.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        first_name_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Save is shown while the text differs from the stored first name and hidden once
                // the two match. The concatenation turns a missing stored value into the text
                // null, so the comparison itself does not throw.
                if (!charSequence.toString().equals("" + sessionmanager.getUserDetails().get("user_first_name"))) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_enter_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Compares only the local digits, because setDataonView fills this field with
                // user_phone_number alone while the code sits in tvSelectPhone.
                if (!charSequence.toString().equals("" + sessionmanager.getUserDetails().get("user_phone_number"))) {
                    save.setVisibility(View.VISIBLE);

                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        last_name_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().equals("" + sessionmanager.getUserDetails().get("user_last_name"))) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        emailAddressTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This watcher also fires when onActivityResult writes a verified email, and that
                // code sets save visible on its own.
                if (!charSequence.toString().equals("" + sessionmanager.getUserDetails().get("user_email"))) {
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Both branches call editProfile. An empty path selects the plain post without a file.
        save.setOnClickListener(view -> {
            if (!COMPRESSES_IMAGE.equals("")) {
                editProfile(COMPRESSES_IMAGE);
            } else {
                editProfile("");
            }
        });

    }


    /**
     * Requests the user's details again, sending the push id, the device's ANDROID_ID and the
     * package name. The reply arrives in onFetchComplete as USER_DETAILS. A failure to send is
     * only printed.
     */
    private void viewProfileApi() {
        HashMap<String, String> data = new HashMap<>();

        data.put("player_id", "" + PLAYER_ID);
        data.put("unique_no", "" + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        data.put("package_name", "com.vp.avocat");
        try {
            apiManagerNew._post("USER_DETAILS", "https://api.example/avocat/public/api/user/UserDetail", data, sessionmanager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A stored code of "1" or "2" checks the first or second button of each group, and any other
     * value leaves both unchecked. The allow-smoker box is checked only for "1".
     */
    private void setDefaultGender() {
        radio1.setChecked(sessionmanager.getUserDetails().get("user_gender").equals("1"));
        radio2.setChecked(sessionmanager.getUserDetails().get("user_gender").equals("2"));

        radio_smoke.setChecked(sessionmanager.getUserDetails().get("user_smoker_type").equals("1"));
        radio_non_smoker.setChecked(sessionmanager.getUserDetails().get("user_smoker_type").equals("2"));

        if (sessionmanager.getUserDetails().get("user_allow_smoker").equals("1")) {
            smoker_ckbx.setChecked(true);
        } else {
            smoker_ckbx.setChecked(false);
        }
    }


    /**
     * Builds the edit form from the current fields. With phone OTP on, the phone sent is phoneTxt,
     * which already holds code plus number. With it off, the phone is the shown code joined to the
     * typed digits: code +1 and digits 5550100 give +15550100. Smoker fields are added only when
     * the config enables smoker. Any exception while building or sending is shown in a toast and
     * logged.
     */
    private void editProfile(String image) {


        try {

            HashMap<String, File> file_data = new HashMap<>();
            // The file map is built even when there is no image, but only _post_image sends it.
            file_data.put("profile_image", new File(image));

            HashMap<String, String> data = new HashMap<>();

            data.put("first_name", "" + first_name_txt.getText().toString());
            data.put("last_name", "" + last_name_txt.getText().toString());
            // radioSelectedValue is already 1 or 2 from setDataonView, so a gender code is sent
            // even when the gender layout is hidden.
            data.put("user_gender", "" + radioSelectedValue);
            data.put("email", "" + emailAddressTxt.getText().toString());

            if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp())
                data.put("phone", phoneTxt.getText().toString());
            else
                data.put("phone", tvSelectPhone.getText().toString() + edt_enter_phone.getText().toString());


            if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
                data.put("smoker_type", "" + radioSmokerSelectedValue);
                // The value is "1" when the allow-smoker box is checked and "0" otherwise.
                data.put("allow_other_smoker", getPrefrenceSmoker());
            }

            if (image.equals("")) {
                apiManagerNew._post("EDIT_PROFILE", "https://api.example/avocat/public/api/user/edit-profile", data, sessionmanager);
            } else
                apiManagerNew._post_image("EDIT_PROFILE", "https://api.example/avocat/public/api/user/edit-profile", data, file_data, sessionmanager);

        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

    }


    /**
     * Row 0 starts the camera flow, which may first ask for permission, and row 1 opens the
     * gallery picker for images. The dialog closes after either choice.
     */
    private void openPickerDialog() {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(EditProfileActivity.this);
        builderSingle.setTitle(R.string.upload_photo);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(EditProfileActivity.this, android.R.layout.select_dialog_singlechoice);

        arrayAdapter.add(getString(R.string.camera));
        arrayAdapter.add(getString(R.string.Gallery));

        builderSingle.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    try {
                        // Exceptions that escape the camera path are dropped here. cameraTask
                        // reports failures inside its own try block in a snackbar.
                        cameraTask();
                    } catch (Exception e) {
                    }

                } else if (which == 1) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent,
                            GALLERY_PICKER);
                }
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EasyPermissions runs this method again once CAMERA is granted for RC_CAMERA_PERM. A first
     * tap that only requests the permission therefore still ends at the camera.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {

        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            try {
                // Inserting an empty row yields a content Uri that the camera app writes into
                // through EXTRA_OUTPUT. onActivityResult then reads the photo from imageUri rather
                // than from the result intent.
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERS_PICKER);
            } catch (Exception e) {
                Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Calls cameraTask, through its annotation, only when the camera permission has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {
        }
    }

    /**
     * A cancelled pick leaves data null or the media row empty, so each branch hits its catch and
     * the screen state stays as it was; only a photo the camera took and that fails is reported.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case KEY_REGISTER:

                try {
                    // Shows the verified number in phoneTxt, which editProfile sends when phone
                    // OTP is on.
                    phoneTxt.setText("" + data.getExtras().getString("phone_number"));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            case KEY_EMAIL:

                try {
                    emailAddressTxt.setText("" + data.getExtras().getString("phone_number"));
                    save.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;

            case GALLERY_PICKER:
                try {
                    ImageCompressMode imageCompressMode = new ImageCompressMode(EditProfileActivity.this);
                    // Glide shows the picked Uri directly. The upload instead uses a compressed
                    // copy of the file found at the Uri's MediaStore path.
                    Glide.with(EditProfileActivity.this).load(data.getData()).into(ivProfilePicUpload);
                    COMPRESSES_IMAGE = imageCompressMode.compressImage(getRealPathFromURI(data.getData()));
                    save.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                }

                break;
            case CAMERS_PICKER:
                try {
                    // Loads the full-size photo from the row the camera filled, then rotates it by
                    // its EXIF tag for display only; ORIENTATION_ROTATE_90, for example, gives a
                    // bitmap turned 90 degrees. The compressed upload is made from the file path,
                    // not from the rotated bitmap.
                    thumbnail = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), imageUri);
                    imagePath = getRealPathFromURI(imageUri);
                    ExifInterface ei = new ExifInterface(imagePath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    Bitmap rotatedBitmap;
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateImage(thumbnail, 90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateImage(thumbnail, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateImage(thumbnail, 270);
                            break;

                        default:
                            rotatedBitmap = thumbnail;
                            break;
                    }

                    ivProfilePicUpload.setImageBitmap(rotatedBitmap);
                    ImageCompressMode imageCompressMode = new ImageCompressMode(EditProfileActivity.this);
                    COMPRESSES_IMAGE = imageCompressMode.compressImage(getRealPathFromURI(imageUri));
                    save.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    if (resultCode == RESULT_OK) Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the Uri and closes the
     * cursor on every path. When no row or no such column exists, the read throws, and the catches
     * in onActivityResult absorb it.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns a new bitmap sized to the rotated bounds, so a 90-degree turn of a 400x300 source
     * gives 300x400. The last argument turns on filtering, for smoother pixels.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Shows the country's code and caps the typed digits at its maxNumPhone, which is parsed from
     * text, so a non-numeric value throws NumberFormatException. setFilters replaces the earlier
     * array, so picking another country swaps the length limit instead of adding a second one,
     * while AppUtils.filter is kept.
     */
    private void setCountryCodeWithValidation(int selected_Country_position) {
        tvSelectPhone.setText("" + sessionmanager.getAppConfig().getData().getCountries().get(selected_Country_position).getPhonecode());
        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionmanager.getAppConfig().getData().getCountries().get(selected_Country_position).getMaxNumPhone());
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
    }

    /**
     * Fills the form from the session and applies the config flags. It runs at start and again
     * after each stored edit or details reply. With phone OTP on, the read-only phoneTxt shows
     * code plus number and the entry row is hidden; otherwise the entry row shows the number
     * alone. Any gender or smoker code other than "1" is treated as 2.
     */
    private void setDataonView() {
        boolean user_email_otp = sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp();

        if (user_email_otp)
            emailAddressTxt.setFocusable(false);
        else
            emailAddressTxt.setFocusable(true);


        boolean user_phone_otp = sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp();

        if (user_phone_otp) {
            llPhoneVerifyLayout.setVisibility(View.GONE);
            phoneTxt.setVisibility(View.VISIBLE);
            phoneTxt.setText(sessionmanager.getUserDetails().get("user_phone_code") + sessionmanager.getUserDetails().get("user_phone_number"));
        } else {
            edt_enter_phone.setText("" + sessionmanager.getUserDetails().get("user_phone_number"));
            llPhoneVerifyLayout.setVisibility(View.VISIBLE);
            phoneTxt.setVisibility(View.GONE);
            edt_enter_phone.setVisibility(View.VISIBLE);
        }

        if (sessionmanager.getUserDetails().get("user_smoker_type").equals("1")) {
            radioSmokerSelectedValue = 1;
        } else {
            radioSmokerSelectedValue = 2;
        }

        if (sessionmanager.getUserDetails().get("user_gender").equals("1")) {
            radioSelectedValue = 1;
        } else {
            radioSelectedValue = 2;
        }
        try {
            llGenderLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
            llSmokerLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            llAllowSmokerLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isSmoker() ? View.VISIBLE : View.GONE);
            // An empty stored password hides the change-password row.
            changePasswordLout.setVisibility(sessionmanager.getUserDetails().get("user_password").equals("") ? View.GONE : View.VISIBLE);
            // At start, this code is set again by the setCountryCodeWithValidation call that
            // follows in onCreate.
            tvSelectPhone.setText("" + sessionmanager.getUserDetails().get("user_phone_code"));
        } catch (Exception e) {

        }

        try {
            first_name_txt.setText("" + sessionmanager.getUserDetails().get("user_first_name"));
            last_name_txt.setText("" + sessionmanager.getUserDetails().get("user_last_name"));
            emailAddressTxt.setText("" + sessionmanager.getUserDetails().get("user_email"));
            Log.d("**ImageUrl", "http://api.example/avocat/public/" + sessionmanager.getUserDetails().get("user_image") + "-ph=" + sessionmanager.getUserDetails().get("user_phone_number"));
            // The text null, which comes from concatenating a missing image when the session was
            // stored, means there is no photo. Any other value is passed to Glide as it is.
            if (!sessionmanager.getUserDetails().get("user_image").equals("null")) {
                Glide.with(EditProfileActivity.this).load("" + sessionmanager.getUserDetails().get("user_image")).into(ivProfilePicUpload);
            }

        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }


    /**
     * Any state other than 0 hides the progress card, whichever API reported it.
     */
    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // 0 means the request has started
        if (state == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {

        try {
            switch (APINAME) {

                case "EDIT_PROFILE":
                    // The edit reply is stored with an empty phone code, and setDataonView runs at
                    // once with that value. The follow-up USER_DETAILS reply then puts the code
                    // back in the session.
                    ModelEditProfile modelEditProfile = SingletonGson.getInstance().fromJson("" + script, ModelEditProfile.class);
                    Snackbar.make(root, "" + modelEditProfile.getMessage(), Snackbar.LENGTH_SHORT).show();
                    sessionmanager.createLoginSession("" + modelEditProfile.getData().getId(), "" + modelEditProfile.getData().getFirst_name(),
                            modelEditProfile.getData().getLast_name(), "" + modelEditProfile.getData().getEmail(),
                            "" + modelEditProfile.getData().getPassword(), "" + modelEditProfile.getData().getUserPhone(), "", "" + modelEditProfile.getData().getUserProfileImage(),
                            "" + modelEditProfile.getData().getUser_gender(), modelEditProfile.getData().getSmoker_type(), modelEditProfile.getData().getAllow_other_smoker(),
                            "" + sessionmanager.getUserDetails().get("logintype"));
                    viewProfileApi();
                    setDataonView();
                    break;


                case "USER_DETAILS":

                    // Replaces the whole session record, signup type included, and then refills
                    // the form.
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + script, ModelUserDetails.class);


                    sessionmanager.createLoginSession("" + modelUserDetails.getData().getId(), modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(), modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(), modelUserDetails.getData().getUserPhone(), "" + modelUserDetails.getData().getPhone_code(), "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(), "" + modelUserDetails.getData().getSmoker_type(), "" + modelUserDetails.getData().getAllow_other_smoker(), "" + modelUserDetails.getData().getUserSignupType());

                    setDataonView();
                    break;
            }
        } catch (Exception e) {
            // A parsing or storage failure in either branch shows its message in a snackbar and is
            // logged.
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            ApporioLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // Shows the text the manager passes for this outcome unchanged, for any API name.
        Toast.makeText(EditProfileActivity.this, "" + script, Toast.LENGTH_SHORT).show();
    }


    private void showPlayerIdNullDialog() {

        // The dialog is non-cancelable, so back and outside taps cannot close it. The retry button
        // is the only way out.
        AlertDialog builder = null;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        // Retry restarts the app from the splash screen
        dialogBuilder.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismiss the dialog
                        dialog.dismiss();
                        startActivity(new Intent(EditProfileActivity.this, SplashActivity.class));
                        finish();

                    }
                });
        // showing dialog to user
        builder = dialogBuilder.create();
        builder.show();
    }

    /**
     * Looks the allow-smoker box up by id each time. The two checks cover both states, so the
     * empty default is never returned.
     */
    protected String getPrefrenceSmoker() {
        CheckBox smokerCheckBox = this.findViewById(R.id.smoker_ckbx);

        String value = "";

        if (smokerCheckBox.isChecked() == true) {
            value = "1";
        } else if (smokerCheckBox.isChecked() == false) {
            value = "0";
        }
        return value;
    }


}
