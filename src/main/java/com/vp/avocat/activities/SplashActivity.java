/*
 * The language is applied before setContentView so that the layout inflates with strings in that
 * language. Only one request is made, and every way forward starts from its success callback. A
 * zero-result reply only shows a toast and leaves the user on this screen.
 */
package com.vp.avocat.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;

import java.util.Locale;

/**
 * The start: applies the session's language, loads the app configuration into the session, then
 * opens MainActivity when a user is logged in, else LoginActivity.
 */
public class SplashActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "SplashActivity";
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // The stored language code, such as "en", becomes the default locale and is written into
        // the resources' configuration.
        Locale locale = new Locale(sessionManager.getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_splash);
        // The configuration is fetched with _post_with_secreteonly, as LoginActivity does for its
        // credential requests.
        new ApiManagerNew(this, this)._post_with_secreteonly(API_S.Tags.APP_CONFIGURATIONS,
                API_S.Endpoints.APP_CONFIGURATIONS, null, sessionManager);
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // The raw reply is stored as text; other code, such as the drawer rows, reads it back
        // through getAppConfig.
        sessionManager.setAppConfig("" + script);
        // The version stays empty if the package lookup fails, so the next screen still gets an
        // app_version extra.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ApporioLog.logE(TAG, "Exception caught while reading the version " + e.getMessage());
        }
        // The login check runs after the configuration is saved, so either next screen finds the
        // configuration in the session.
        Class<?> next = sessionManager.isLoggedIn() ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next).putExtra("app_version", appVersion));
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
