/*
 * Stand-in for the push-notification service, which cannot be had here. The real service
 * registers the device and hands back its id there (the "player id"); this one gives the device a
 * random id the first time it is asked and keeps it in the app's preferences.
 */
package com.vp.avocat.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushService {

    private PushService() {
    }

    /** This device's id at the push service. */
    public static String playerId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        if (!preferences.contains("player_id")) {
            preferences.edit().putString("player_id", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("player_id", "");
    }
}
