/*
 * Installs MultiDex before the base context attaches, starts crash reporting in onCreate, and
 * stores the application context statically so one shared SessionManager can be built lazily.
 */
package com.vp.avocat.utils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    private static SessionManager sessionManager;
    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        context=this;
    }

    /**
     * Builds the manager from the stored context on first call, then recurses once to return it.
     * It must run after onCreate, because the context is only set there.
     */
    public static SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(context);
            return getSessionManager();
        } else {
            return sessionManager;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed before the base context attaches.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
