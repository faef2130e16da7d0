/*
 * Everything lives in one private preferences file, and every write goes through apply. The user
 * fields are written from, read into and removed through the single USER_KEYS array, so
 * createLoginSession's value order must follow it. The token, configuration, language and country
 * are kept apart from those fields and outlive logoutUser.
 */
package com.vp.avocat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vp.avocat.models.ModelAppConfiguration;

import java.util.HashMap;

/**
 * Keeps the signed-in user, the access token, the app configuration and the user's choices in
 * shared preferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "avocat_session";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String APP_CONFIG = "app_config";
    private static final String LANGUAGE = "language";
    private static final String COUNTRY_ID = "country_id";
    private static final String CAR_TYPE = "car_type";

    public static final String USER_ID = "user_id";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_PHONE_NUMBER = "user_phone_number";
    public static final String USER_PHONE_CODE = "user_phone_code";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_SMOKER_TYPE = "user_smoker_type";
    public static final String USER_ALLOW_SMOKER = "user_allow_smoker";
    public static final String LOGIN_TYPE = "logintype";

    /**
     * The order must match the values array in createLoginSession. A new key needs an entry in
     * both arrays, or values land under the wrong keys, or the loop runs past the end of values.
     */
    private static final String[] USER_KEYS = {USER_ID, USER_FIRST_NAME, USER_LAST_NAME, USER_EMAIL,
            USER_PASSWORD, USER_PHONE_NUMBER, USER_PHONE_CODE, USER_IMAGE, USER_GENDER,
            USER_SMOKER_TYPE, USER_ALLOW_SMOKER, LOGIN_TYPE};

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id, String firstName, String lastName, String email,
                                   String password, String phoneNumber, String phoneCode,
                                   String image, String gender, String smokerType,
                                   String allowSmoker, String loginType) {
        String[] values = {id, firstName, lastName, email, password, phoneNumber, phoneCode, image,
                gender, smokerType, allowSmoker, loginType};
        // The logged-in flag goes into the same editor as the fields, so all of them are applied
        // together.
        SharedPreferences.Editor editor = pref.edit().putBoolean(IS_LOGIN, true);
        for (int i = 0; i < USER_KEYS.length; i++) {
            // A null argument is stored as the text "null".
            editor.putString(USER_KEYS[i], "" + values[i]);
        }
        editor.apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            // A missing key also reads back as "null", the same text a null argument stored, so
            // callers test for "null" rather than null.
            user.put(key, pref.getString(key, "null"));
        }
        return user;
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Sets only the flag. The stored user fields are left as they are.
     */
    public void makUserLoggedIn() {
        pref.edit().putBoolean(IS_LOGIN, true).apply();
    }

    /**
     * Clears the flag and removes the user fields. The access token, configuration, language and
     * country id stay.
     */
    public void logoutUser() {
        SharedPreferences.Editor editor = pref.edit().putBoolean(IS_LOGIN, false);
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void setAccessToken(String token) {
        pref.edit().putString(ACCESS_TOKEN, token).apply();
    }

    public String getAccessToken() {
        // Returns "" when no token was saved.
        return pref.getString(ACCESS_TOKEN, "");
    }

    /**
     * Writes the passed value to the token key, the same as setAccessToken.
     */
    public void cleartAccessToken(String token) {
        pref.edit().putString(ACCESS_TOKEN, token).apply();
    }

    public void setAppConfig(String json) {
        pref.edit().putString(APP_CONFIG, json).apply();
    }

    public ModelAppConfiguration getAppConfig() {
        // When nothing is stored, "{}" parses to a configuration with every field unset rather
        // than null.
        return SingletonGson.getInstance().fromJson(pref.getString(APP_CONFIG, "{}"), ModelAppConfiguration.class);
    }

    public void setLanguage(String language) {
        pref.edit().putString(LANGUAGE, language).apply();
    }

    public String getLanguage() {
        // Returns "ar" until a language is saved.
        return pref.getString(LANGUAGE, "ar");
    }

    public void setcountryid(int countryId) {
        pref.edit().putInt(COUNTRY_ID, countryId).apply();
    }

    public int getcountryid() {
        // Returns 0 until a country id is saved.
        return pref.getInt(COUNTRY_ID, 0);
    }

    public void setCarType(int carType) {
        pref.edit().putInt(CAR_TYPE, carType).apply();
    }
}
