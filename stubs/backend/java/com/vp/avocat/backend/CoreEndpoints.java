/*
 * Part of the office server stand-in (see Backend): configuration, accounts and the case book.
 */
package com.vp.avocat.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class CoreEndpoints {

    static void register(Backend backend) {
        backend.on("user/configuration", request -> Backend.ok("Configuration", backend.db.get("configuration")));
        backend.on("user/login", request -> {
            JsonObject user = backend.find("users", "email", request.param("email"));
            if (user == null || !user.get("password").getAsString().equals(hash(request.param("password")))) {
                return Backend.fail("Invalid email or password");
            }
            JsonObject data = new JsonObject();
            data.addProperty("access_token", backend.issueToken(user));
            return Backend.ok("Login successful", data);
        });
        backend.on("user/UserDetail", request -> Backend.ok("User details", details(request.user())));
        backend.on("user/logout", request -> {
            request.user().remove("access_token");
            return Backend.ok("Logged out", null);
        });
    }

    /** The user as the app reads it (ModelUserDetails), without the token. */
    static JsonObject details(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("access_token");
        return data;
    }

    /** Passwords are kept as SHA-256 hex digests. */
    static String hash(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
