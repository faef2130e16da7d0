/*
 * Thin wrappers over android.util.Log at the error, debug and info levels.
 */
package com.vp.avocat.utils;

import android.util.Log;

/**
 * The app's log calls, kept in one place.
 */
public class ApporioLog {

    public static void logE(String tag, String message) {
        // The "" prefix turns a null message into the text "null".
        Log.e(tag, "" + message);
    }

    public static void logD(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void logI(String tag, String message) {
        Log.i(tag, "" + message);
    }
}
