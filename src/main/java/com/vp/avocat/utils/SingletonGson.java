/*
 * Lazily creates one default Gson on the first call and returns that same instance afterwards.
 */
package com.vp.avocat.utils;

import com.google.gson.Gson;

/**
 * One Gson instance for every screen that parses a server reply.
 */
public class SingletonGson {

    private static Gson gson;

    public static Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
