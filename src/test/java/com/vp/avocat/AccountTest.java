/*
 * Robolectric tests that drive the sign-up, login, password, terms, profile and document screens
 * against an in-process backend. The tests edit the backend's JSON tables and configuration, then
 * read them back. Helpers build a signed-in session or stored configuration, fill forms, and use
 * until to wait for replies that arrive later on the main looper. Configuration flags are edited
 * before loadConfiguration or fillSignUp copies the configuration into the session. Gallery,
 * camera, permission and OTP-verifier results are handed back through Robolectric shadows instead
 * of real activities.
 */
package com.vp.avocat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.activities.ChangePasswordActivity;
import com.vp.avocat.activities.EditProfileActivity;
import com.vp.avocat.activities.GoogleSignUpActivity;
import com.vp.avocat.activities.LoginActivity;
import com.vp.avocat.activities.Email_VerifyOtp;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.activities.ModuleSelectionScreen;
import com.vp.avocat.activities.NormalSignUpActivity;
import com.vp.avocat.activities.TermsAndConditionActivity;
import com.vp.avocat.activities.UpdatePasswordActivity;
import com.vp.avocat.activities.docpackage.DocumentActivity;
import com.vp.avocat.activities.securityques.SecurityQuestion;
import com.vp.avocat.backend.Backend;
import com.vp.avocat.signin.GoogleSignIn;
import com.vp.avocat.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;

public class AccountTest extends AppTest {

    /**
     * The same Application the screens run in, so this session reads and writes the same
     * preferences file the screens use.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final SessionManager session = new SessionManager(app);

    @After
    public void signOutOfGoogle() {
        GoogleSignIn.signOut();
    }

    // ---- helpers: the app configuration as the start stores it, a signed-in session ----

    JsonObject flags(String group) {
        // Returns the live object inside backend.db, so addProperty and add on it change what the
        // backend serves from then on.
        return backend.db.getAsJsonObject("configuration").getAsJsonObject(group);
    }

    void loadConfiguration() {
        // Stores the whole Backend.ok envelope as a string, taken as a snapshot. A flag changed
        // after this call reaches the session only through another loadConfiguration.
        session.setAppConfig(Backend.ok("Configuration", backend.db.get("configuration")).toString());
    }

    JsonObject amina() {
        // Returns the live row of the seeded user, so removing or adding properties on it changes
        // the backend's data directly.
        return backend.find("users", "email", "amina@office.example");
    }

    void signIn() {
        // The token is issued for that user's row, so requests sent with it are made as her.
        session.setAccessToken(backend.issueToken(amina()));
        // Copies her password and phone code from the row. The id, name, phone number and the "2",
        // "2", "2", "1" values are fixed here.
        session.createLoginSession("1", "Amina", "Benali", "amina@office.example", amina().get("password").getAsString(),
                "555123456", amina().get("phone_code").getAsString(), "", "2", "2", "2", "1");
    }

    LoginActivity logIn() {
        // setup() runs create, start and resume, so the views exist before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_email, "amina@office.example");
        type(login, R.id.edt_password, "secret12");
        click(login, R.id.btn_login);
        // The screen finishes only after the login reply has been handled.
        until(login::isFinishing);
        return login;
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void assertStarted(Class<?> screen, Activity activity) {
        // Each nextStarted call takes the next intent the activity started, so checks must follow
        // the order in which the screen started them.
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }

    static void untilToast(String text) {
        // For messages that come from a server reply, which shows up only after the background
        // request returns.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    String str(int id) {
        return app.getString(id);
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Writes lowercase hex with two digits per byte, so 0x0a becomes "0a". Stored passwords
        // are compared against this form.
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    NormalSignUpActivity fillSignUp(String email) {
        NormalSignUpActivity activity = signUpForm(email);
        RadioGroup gender = activity.findViewById(R.id.radio_group);
        // The first radio button, which sign-up stores as gender "1".
        gender.check(gender.getChildAt(0).getId());
        activity.<android.widget.CheckBox>findViewById(R.id.terms_and_conditions_checkbox).setChecked(true);
        return activity;
    }

    /** The sign-up screen with its text fields filled, gender and terms not chosen. */
    NormalSignUpActivity signUpForm(String email) {
        // Loads the configuration first, so a flag a test set just before reaches the screen's
        // onCreate.
        loadConfiguration();
        NormalSignUpActivity activity = Robolectric.buildActivity(NormalSignUpActivity.class).setup().get();
        type(activity, R.id.your_first_name_edit, "Karim");
        type(activity, R.id.your_last_name_edit, "Haddad");
        type(activity, R.id.edt_enter_phone, "661223344");
        type(activity, R.id.email_edttt, email);
        type(activity, R.id.edt_pass_signup, "secret9");
        type(activity, R.id.edt_conf_pass_signup, "secret9");
        return activity;
    }

    /** Stands in for the device's media store: every picked picture is the given file. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the value pickedPicture sets is seen by the provider instance Robolectric
         * creates.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Returns a URI ending in "1" for any insert, which gives the caller a URI to write to.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture in the media store, as the gallery hands it back. */
    Intent pickedPicture() throws Exception {
        File file = File.createTempFile("photo", ".png");
        // A 1600×1200 black PNG, so the file is a decodable image that is wider than 1024 px.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", file);
        Media.path = file.getAbsolutePath();
        Robolectric.buildContentProvider(Media.class).create("media");
        return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    }

    /** Chooses the camera in the photo dialog and denies the permission it asks for: no second ask. */
    static ShadowActivity.PermissionsRequest denyCamera(Activity activity, int photo) {
        click(activity, photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Still the same request object after the denial, which proves the screen did not ask
        // again.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        return asked;
    }

    static void receivePick(Activity activity, Intent picked) {
        // Takes the next start-for-result, checks it is a gallery pick, and delivers the picked
        // picture to onActivityResult with RESULT_OK.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }

    /** Runs the verifier the screen opened, with the code the server sent, and hands its result back. */
    void verify(Activity caller, String address) {
        // The intent the caller started for result, built into a real verifier so its extras, such
        // as VERIFIER_TYPE, are used.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Email_VerifyOtp verifier = Robolectric.buildActivity(Email_VerifyOtp.class, request.intent).setup().get();
        sendCode(verifier, address);
        type(verifier, R.id.edit_verify_otp_email, lastOtp());
        click(verifier, R.id.register_otp);
        // Relays the verifier's result code and intent to the caller, as finishing a real activity
        // would.
        shadowOf(caller).receiveResult(request.intent, shadowOf(verifier).getResultCode(), shadowOf(verifier).getResultIntent());
    }

    static void sendCode(Email_VerifyOtp verifier, String address) {
        type(verifier, R.id.edt_enter_email, address);
        click(verifier, R.id.otp_generate);
        // The code field appears only after the server accepted the send request.
        until(() -> verifier.findViewById(R.id.layout_otp).getVisibility() == View.VISIBLE);
    }

    String lastOtp() {
        // The last row of the otps table holds the most recently sent code.
        return backend.table("otps").get(backend.table("otps").size() - 1).getAsJsonObject().get("otp").getAsString();
    }

    // ---- one test a job ----

    @Test
    public void signUpRegistersLoadsTheUserAndOpensMainActivity() {
        loadConfiguration();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_sign_up);
        assertStarted(NormalSignUpActivity.class, login);
        // The mixed-case address is looked up exactly as typed, so it is stored unchanged.
        NormalSignUpActivity activity = fillSignUp("Karim.H@cabinet-2.dz");
        click(activity, R.id.ll_register);
        until(() -> activity.isFinishing());
        // A successful sign-up finishes the login screen that opened it as well.
        assertTrue(login.isFinishing());
        assertStarted(MainActivity.class, activity);
        JsonObject user = backend.find("users", "email", "Karim.H@cabinet-2.dz");
        assertEquals("661223344", user.get("UserPhone").getAsString());
        // The phone code is never typed, so "+213" comes from the configuration the screen loaded.
        assertEquals("+213", user.get("phone_code").getAsString());
        assertEquals("1", user.get("user_gender").getAsString());
        // Sign-up must also send a non-empty player_id.
        assertFalse(user.get("player_id").getAsString().isEmpty());
        assertEquals("Karim", session.getUserDetails().get("user_first_name"));
        // The session keeps the very token the backend stored for the new user.
        assertEquals(user.get("access_token").getAsString(), session.getAccessToken());
    }

    @Test
    public void signUpWithSecurityQuestionsPostsTheAnswers() {
        flags("general_config").addProperty("security_question", true);
        // Adds a third question to the two already in the configuration.
        flags("general_config").getAsJsonArray("security_questions").add(JsonParser.parseString("{\"id\": 3, \"question\": \"Your first car?\"}"));
        NormalSignUpActivity signUp = fillSignUp("karim@office.example");
        click(signUp, R.id.ll_register);
        Intent next = nextStarted(signUp);
        assertEquals(SecurityQuestion.class.getName(), next.getComponent().getClassName());
        // With questions enabled, no account exists until the answers are submitted.
        assertNull(backend.find("users", "email", "karim@office.example"));

        SecurityQuestion questions = Robolectric.buildActivity(SecurityQuestion.class, next).setup().get();
        PlaceHolderView list = questions.findViewById(R.id.security_placeholder);
        // Measure and layout make the PlaceHolderView create its child rows, so getChildAt works.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("In which town were you born?", ((TextView) list.getChildAt(1).findViewById(R.id.question)).getText().toString());
        ((EditText) list.getChildAt(0).findViewById(R.id.answer)).setText("El Feth");
        ((EditText) list.getChildAt(1).findViewById(R.id.answer)).setText("Oran");
        click(questions, R.id.submit_ques);
        until(() -> questions.isFinishing());
        assertStarted(MainActivity.class, questions);
        String answers = backend.find("users", "email", "karim@office.example").get("security_answers").toString();
        // Every configured question is sent, an unanswered one with "", and the ids are sent as
        // strings.
        assertEquals("[{\"question_id\":\"1\",\"answer\":\"El Feth\"},{\"question_id\":\"2\",\"answer\":\"Oran\"},"
                + "{\"question_id\":\"3\",\"answer\":\"\"}]", answers); // the third left unanswered
    }

    @Test
    public void signUpVerifierRefusesEmptyAndWrongCodesThenFillsTheEmail() {
        // The four-ASCII-digit check on the code below runs under this default locale.
        Locale.setDefault(new Locale("ar")); // as the app's start sets it
        flags("register").addProperty("user_email_otp", true);
        NormalSignUpActivity signUp = fillSignUp("");
        // With email OTP on, tapping the email field opens the verifier instead of accepting typed
        // text.
        click(signUp, R.id.email_edttt);
        ShadowActivity.IntentForResult request = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(Email_VerifyOtp.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(Email_VerifyOtp.SIGNUP_VERIFIER, request.intent.getStringExtra("VERIFIER_TYPE"));

        Email_VerifyOtp verifier = Robolectric.buildActivity(Email_VerifyOtp.class, request.intent).setup().get();
        sendCode(verifier, "karim@office.example");
        assertTrue(lastOtp().matches("[0-9]{4}"));
        assertEquals("karim@office.example", backend.table("otps").get(0).getAsJsonObject().get("email").getAsString());
        // An empty code is refused locally with the valid_otp message.
        click(verifier, R.id.register_otp);
        assertEquals(str(R.string.valid_otp), ShadowToast.getTextOfLatestToast());
        String code = lastOtp();
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // else "0000".
        type(verifier, R.id.edit_verify_otp_email, code.equals("0000") ? "1111" : "0000");
        click(verifier, R.id.register_otp);
        assertEquals(str(R.string.invalid_otp), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the verifier open for another try.
        assertFalse(verifier.isFinishing());
        type(verifier, R.id.edit_verify_otp_email, code);
        click(verifier, R.id.register_otp);
        assertTrue(verifier.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verifier).getResultCode());

        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(verifier).getResultIntent());
        // The verified address from the result intent fills the sign-up email field.
        assertEquals("karim@office.example", text(signUp, R.id.email_edttt));
    }

    @Test
    public void signUpCameraAsksOnceThenSendsTheTakenPhoto() throws Exception {
        flags("register").addProperty("userImage_enable", true);
        NormalSignUpActivity signUp = fillSignUp("karim@office.example");
        pickedPicture(); // the photo the camera writes
        ShadowActivity.PermissionsRequest asked = denyCamera(signUp, R.id.driver_image);
        // The permission is granted first, then the result is delivered again as granted, so the
        // screen goes on to start the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signUp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns no data intent, so the photo must come from the output URI the screen
        // gave it.
        shadowOf(signUp).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(signUp, R.id.ll_register);
        until(() -> signUp.isFinishing());
        // The first upload row has a non-zero size, so the photo bytes were sent.
        assertTrue(backend.table("uploads").get(0).getAsJsonObject().get("size").getAsInt() > 0);
    }

    @Test
    public void signUpWithPhoneVerifierSendsTheVerifiedNumber() {
        flags("register").addProperty("user_phone_otp", true);
        NormalSignUpActivity signUp = fillSignUp("karim@office.example");
        click(signUp, R.id.ll_register);
        // With phone OTP on, the number typed by fillSignUp does not count, and registration asks
        // for a verified phone.
        assertEquals(str(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
        click(signUp, R.id.phone_txt);
        // The verifier is opened from the phone field and given a full international number.
        verify(signUp, "+33612345678");
        assertEquals("+33612345678", text(signUp, R.id.phone_txt));
        click(signUp, R.id.ll_register);
        until(() -> signUp.isFinishing());
        JsonObject user = backend.find("users", "email", "karim@office.example");
        // The verified "+33612345678" is stored split into the code "+33" and the number
        // "612345678".
        assertEquals("+33", user.get("phone_code").getAsString());
        assertEquals("612345678", user.get("UserPhone").getAsString());
    }

    @Test
    public void forgotPasswordVerifiesTheEmailThenSetsTheNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_password);
        Email_VerifyOtp verifier = Robolectric.buildActivity(Email_VerifyOtp.class, nextStarted(login)).setup().get();
        // The trailing spaces on the address and on the code must not make verification fail.
        sendCode(verifier, "amina@office.example "); // a keyboard's trailing space on each
        type(verifier, R.id.edit_verify_otp_email, lastOtp() + " ");
        click(verifier, R.id.register_otp);
        Intent next = nextStarted(verifier);
        assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
        // The address passed on to the password screen has its trailing space removed.
        assertEquals("amina@office.example", next.getStringExtra("EMAIL"));

        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();
        type(update, R.id.edt_new_password, "newsecret");
        type(update, R.id.edt_confirm_password, "newsecret");
        click(update, R.id.submit);
        until(() -> update.isFinishing());
        // The new password is stored as its SHA-256 hex.
        assertEquals(sha256("newsecret"), amina().get("password").getAsString());
    }

    @Test
    public void googleSignInLogsAKnownAccountIn() {
        loadConfiguration();
        // Links the seeded user to the Google id the next tap will report.
        amina().addProperty("social_id", "g-100");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_google);
        // With no Google account set, the tap starts nothing.
        assertNull(nextStarted(login));
        GoogleSignIn.setAccount("g-100", "amina@office.example", "Amina Benali", null);
        click(login, R.id.btn_google);
        until(() -> login.isFinishing());
        assertStarted(MainActivity.class, login);
        assertEquals("amina@office.example", session.getUserDetails().get("user_email"));
    }

    @Test
    public void googleSignInSignsAnUnknownAccountUpWithItsVerifiedPhone() {
        flags("register").addProperty("user_phone_otp", true);
        loadConfiguration();
        GoogleSignIn.setAccount("g-200", "nadia@mail.example", "Nadia", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_google);
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it polls, since a lambda cannot assign
        // a local variable.
        until(() -> (next[0] = nextStarted(login)) != null);
        assertEquals(GoogleSignUpActivity.class.getName(), next[0].getComponent().getClassName());
        // The Google id travels to the sign-up screen as SOCIAL_ID.
        assertEquals("g-200", next[0].getStringExtra("SOCIAL_ID"));

        GoogleSignUpActivity signUp = Robolectric.buildActivity(GoogleSignUpActivity.class, next[0]).setup().get();
        assertEquals("nadia@mail.example", text(signUp, R.id.social_email_txt));
        click(signUp, R.id.ll_register);
        // Runs pending main-thread work, so the Snackbar is shown before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(str(R.string.please_enter_your_phone), text(signUp, com.google.android.material.R.id.snackbar_text));
        click(signUp, R.id.phone_edt);
        verify(signUp, "+33612345678");
        RadioGroup gender = signUp.findViewById(R.id.radio_group);
        // The second radio button.
        gender.check(gender.getChildAt(1).getId());
        click(signUp, R.id.ll_register);
        until(() -> signUp.isFinishing());
        assertStarted(MainActivity.class, signUp);
        JsonObject user = backend.find("users", "social_id", "g-200");
        assertEquals("612345678", user.get("UserPhone").getAsString());
        // An account created through Google is stored with sign-up type "2".
        assertEquals("2", user.get("UserSignupType").getAsString());
        assertEquals("nadia@mail.example", session.getUserDetails().get("user_email"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void termsAreShownAfterLoginUntilAccepted() {
        // Without terms_accepted, login opens the terms screen as well as MainActivity.
        amina().remove("terms_accepted");
        LoginActivity login = logIn();
        // Phone code and number are stored as separate fields: "+213" + "555123456".
        assertEquals("+213555123456", session.getUserDetails().get("user_phone_code") + session.getUserDetails().get("user_phone_number"));
        // The terms screen is started before MainActivity, so it is taken from the queue first.
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class, nextStarted(login)).setup().get();
        assertStarted(MainActivity.class, login);
        // The terms text arrives from a request, so the test waits for it.
        until(() -> text(terms, R.id.tc).trim().equals("Use of the case book is reserved to the office."));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.accept_t_and_c).getVisibility());
        click(terms, R.id.accept_t_and_c);
        until(() -> terms.isFinishing());
        assertEquals(str(R.string.terms_and_conditions_accepted), ShadowToast.getTextOfLatestToast());
        // Accepting stores "1" on the user, and the next login then starts MainActivity alone.
        assertEquals("1", amina().get("terms_accepted").getAsString());
        LoginActivity again = logIn();
        assertStarted(MainActivity.class, again);
        assertNull(nextStarted(again));
    }

    @Test
    public void termsDetailsDialogOpensOnTheSeventhTapOnly() {
        signIn();
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class,
                new Intent(app, TermsAndConditionActivity.class).putExtra("from", "1")).setup().get();
        assertEquals(View.GONE, terms.findViewById(R.id.accept_t_and_c).getVisibility());
        for (int i = 0; i < 6; i++) {
            click(terms, R.id.btnShowDetails);
        }
        // Six taps open nothing.
        assertNull(ShadowDialog.getLatestDialog());
        click(terms, R.id.btnShowDetails);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows "1.0" in its version field.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
        dialog.findViewById(R.id.rl_close).performClick();
        assertFalse(dialog.isShowing());
        click(terms, R.id.btnShowDetails);
        // An eighth tap opens no new dialog, so the latest dialog is still the closed one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editProfileSavesTheChangedNameThenAPickedPhoto() throws Exception {
        loadConfiguration();
        // Changed before signIn, which copies the row's phone_code into the session, so the screen
        // starts with "+33".
        amina().addProperty("phone_code", "+33");
        signIn();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // Opening the profile shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Amina", text(profile, R.id.first_name_txt));
        assertEquals("555123456", text(profile, R.id.edt_enter_phone));
        type(profile, R.id.first_name_txt, "Aminata");
        // The save button appears only once a field differs from the stored value.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.save).getVisibility());
        click(profile, R.id.save);
        // Waits both for the session to hold the new name and for save to be hidden again.
        until(() -> "Aminata".equals(session.getUserDetails().get("user_first_name"))
                && profile.findViewById(R.id.save).getVisibility() == View.GONE);
        JsonObject user = amina();
        assertEquals("Aminata", user.get("first_name").getAsString());
        // Phone code and number are sent back unchanged with the name.
        assertEquals(asList("+33", "555123456"), asList(user.get("phone_code").getAsString(), user.get("UserPhone").getAsString()));

        // Denying the camera first leaves the gallery as the way to get a photo.
        denyCamera(profile, R.id.iv_profile_pic_upload);
        Intent picked = pickedPicture();
        click(profile, R.id.iv_profile_pic_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        receivePick(profile, picked);
        click(profile, R.id.save);
        // user is the live row, so this waits until the server has stored an image path.
        until(() -> !user.get("UserProfileImage").getAsString().isEmpty());
        assertTrue(backend.table("uploads").get(0).getAsJsonObject().get("size").getAsInt() > 0);
        // The session's image ends up equal to the path the server stored.
        until(() -> user.get("UserProfileImage").getAsString().equals(session.getUserDetails().get("user_image")));
    }

    @Test
    public void editProfileEmailTapVerifiesTheNewAddress() {
        flags("register").addProperty("user_email_otp", true);
        loadConfiguration();
        signIn();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        click(profile, R.id.email_address_txt);
        // The email field opens the verifier in the profile too, and the verified address fills
        // it.
        verify(profile, "amina.b@office.example");
        assertEquals("amina.b@office.example", text(profile, R.id.email_address_txt));
    }

    @Test
    public void changePasswordChecksTheCurrentOne() throws Exception {
        signIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.edt_old_password, "wrong12");
        type(change, R.id.edt_new_password, "newsecret");
        type(change, R.id.edt_confirm_password, "newsecre");
        click(change, R.id.submit);
        // A confirmation that does not match is refused on the device, before any request is sent.
        assertEquals(str(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt_confirm_password, "newsecret");
        click(change, R.id.submit);
        // A wrong current password is refused by the server, and its message is shown.
        untilToast("The current password is wrong");
        // "secret12" is the seeded password, the same one logIn uses.
        type(change, R.id.edt_old_password, "secret12");
        click(change, R.id.submit);
        until(() -> change.isFinishing());
        assertEquals(sha256("newsecret"), amina().get("password").getAsString());
    }

    @Test
    public void documentsAreListedUploadedAndThenLetTheUserIn() throws Exception {
        signIn();
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        LinearLayout list = documents.findViewById(R.id.document_list);
        // The document list is loaded from the server, so the test waits for both rows.
        until(() -> list.getChildCount() == 2);
        assertEquals("Bar association card", ((TextView) list.getChildAt(1).findViewById(R.id.document_name)).getText().toString());
        click(documents, R.id.btn_continue);
        // Continue is refused while any document is missing.
        assertEquals(str(R.string.upload_all_documents), ShadowToast.getTextOfLatestToast());

        Intent picked = pickedPicture();
        for (int i = 0; i < 2; i++) {
            // A final copy of i for the lambda below.
            int row = i;
            list.getChildAt(row).findViewById(R.id.document_upload).performClick();
            receivePick(documents, picked);
            // Each upload must add a user_documents row and set that row's status text before the
            // next one starts.
            until(() -> backend.table("user_documents").size() == row + 1 && str(R.string.document_uploaded)
                    .equals(((TextView) list.getChildAt(row).findViewById(R.id.document_status)).getText().toString()));
        }
        click(documents, R.id.btn_continue);
        assertStarted(MainActivity.class, documents);
    }

    // ---- the rules and error paths ----

    @Test
    public void signUpRefusesEachMissingOrWrongField() {
        NormalSignUpActivity activity = fillSignUp("karim@office.example");
        // Each case gives a field, a bad value for it, and the message expected.
        Object[][] cases = {
                {R.id.your_first_name_edit, "", R.string.first_name_signup},
                {R.id.your_last_name_edit, "", R.string.last_name_signup},
                {R.id.edt_enter_phone, "", R.string.empty_phone},
                {R.id.email_edttt, "karim.office.example", R.string.correct_email},
                {R.id.edt_pass_signup, "", R.string.enter_password},
                {R.id.edt_pass_signup, "abcd", R.string.min_password},
                {R.id.edt_conf_pass_signup, "secret8", R.string.password_not_match},
        };
        for (Object[] c : cases) {
            String before = text(activity, (int) c[0]);
            type(activity, (int) c[0], (String) c[1]);
            click(activity, R.id.ll_register);
            assertEquals(str((int) c[2]), ShadowToast.getTextOfLatestToast());
            // Restores the field, so each case has exactly one wrong field.
            type(activity, (int) c[0], before);
        }
        // A new form with gender and terms unset, to check those two rules in order: gender first,
        // then the terms box.
        NormalSignUpActivity fresh = signUpForm("karim@office.example");
        click(fresh, R.id.ll_register);
        assertEquals(str(R.string.selectgender), ShadowToast.getTextOfLatestToast());
        RadioGroup gender = fresh.findViewById(R.id.radio_group);
        gender.check(gender.getChildAt(1).getId());
        click(fresh, R.id.ll_register);
        assertEquals(str(R.string.please_check), ShadowToast.getTextOfLatestToast());
        // Only the seeded user exists, so no refused form created an account.
        assertEquals(1, backend.table("users").size());
    }

    @Test
    public void signUpShowsTheServerRefusalForATakenEmail() {
        NormalSignUpActivity activity = fillSignUp("amina@office.example");
        click(activity, R.id.ll_register);
        // The seeded address is already used, and the server's refusal is shown as its message.
        untilToast("The email has already been taken");
        assertFalse(activity.isFinishing());
        // A refused sign-up leaves the screen open and no one logged in.
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void signUpRoutesToDocumentsOrModuleSelection() {
        // With documents required, sign-up goes on to DocumentActivity.
        flags("general_config").addProperty("user_document", true);
        NormalSignUpActivity withDocuments = fillSignUp("karim@office.example");
        click(withDocuments, R.id.ll_register);
        until(() -> withDocuments.isFinishing());
        assertStarted(DocumentActivity.class, withDocuments);

        flags("general_config").addProperty("user_document", false);
        com.google.gson.JsonArray segments = backend.db.getAsJsonObject("configuration").getAsJsonArray("segments");
        // A copy of the first segment makes two segments, which routes sign-up to module
        // selection.
        segments.add(segments.get(0).deepCopy());
        NormalSignUpActivity twoSegments = fillSignUp("nadia@office.example");
        // Each new account here is given its own phone number.
        type(twoSegments, R.id.edt_enter_phone, "661000000");
        click(twoSegments, R.id.ll_register);
        until(() -> twoSegments.isFinishing());
        assertStarted(ModuleSelectionScreen.class, twoSegments);

        segments.remove(1);
        // With a single segment whose slag is "DELIVERY", sign-up still goes to module selection.
        segments.get(0).getAsJsonObject().addProperty("slag", "DELIVERY");
        NormalSignUpActivity otherSegment = fillSignUp("samir@office.example");
        type(otherSegment, R.id.edt_enter_phone, "661000001");
        click(otherSegment, R.id.ll_register);
        until(() -> otherSegment.isFinishing());
        assertStarted(ModuleSelectionScreen.class, otherSegment);
    }

    @Test
    public void passwordScreensRefuseShortPasswordsAndUnknownEmails() {
        // An address that has no account in the users table.
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent(app, UpdatePasswordActivity.class).putExtra("EMAIL", "nobody@office.example")).setup().get();
        type(update, R.id.edt_new_password, "abcd");
        click(update, R.id.submit);
        // Four characters are refused on the device, with a minimum of five.
        assertEquals("The password must have at least 5 characters", ShadowToast.getTextOfLatestToast());
        type(update, R.id.edt_new_password, "abcde");
        type(update, R.id.edt_confirm_password, "abcde");
        click(update, R.id.submit);
        // The server finds no account for the address, and the screen stays open.
        untilToast("No account for this email");
        assertFalse(update.isFinishing());
    }

    @Test
    public void editProfileShowsTheServerRefusalForATakenEmail() {
        loadConfiguration();
        signIn();
        // A copy of the seeded user with a new id and the address the profile will try to take.
        JsonObject other = amina().deepCopy();
        other.addProperty("id", 2);
        other.addProperty("email", "nadia@office.example");
        backend.table("users").add(other);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        type(profile, R.id.email_address_txt, "nadia@office.example");
        click(profile, R.id.save);
        untilToast("The email has already been taken");
        // After the refusal, the session still holds the old address.
        assertEquals("amina@office.example", session.getUserDetails().get("user_email"));
    }
}
