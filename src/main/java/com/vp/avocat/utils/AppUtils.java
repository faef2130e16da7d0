/*
 * Static helpers for form input and network state.
 */
package com.vp.avocat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;

public class AppUtils {

    /**
     * Phone fields take digits only.
     */
    public static InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Any non-digit in the inserted text rejects the whole insertion: returning "" drops it
        // and null keeps it. Pasting "12a" inserts nothing.
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    };

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when no network is active, as well as when the active one is not yet connected.
        return info != null && info.isConnected();
    }
}
