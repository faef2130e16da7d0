/*
 * Part of the office server stand-in (see Backend): configuration, accounts and the case book.
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CoreEndpoints {

    /** The case-book tables and the key each has in the sync reply (ModelSyncAffaire's fields). */
    private static final String[][] SYNC_TABLES = {{"affaires", "affaires"}, {"clients", "Clients"},
            {"courts", "Courts"}, {"natures", "natures"}, {"retards", "retards"}, {"alerts", "alerts"},
            {"paiements", "paiements"}};
    /** "{today+N}" in the seed stands for the date N days from today (UTC, as SQLite's DATE()). */
    private static final Pattern RELATIVE_DATE = Pattern.compile("\\{today([+-]\\d+)?\\}");

    static void register(Backend backend) {
        for (String[] table : SYNC_TABLES) {
            resolveDates(backend.table(table[0]));
        }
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
        // The user's case book: every record changed after last_sync ("yyyy-MM-dd HH:mm:ss"), at
        // the top level of the reply as ModelSyncAffaire reads it. Courts and natures are shared.
        backend.on("user/refrech_affaire", request -> {
            String userId = request.user().get("id").getAsString();
            String since = request.param("last_sync");
            JsonObject reply = Backend.ok("Synchronised", null);
            for (String[] table : SYNC_TABLES) {
                JsonArray changed = new JsonArray();
                for (JsonElement row : backend.table(table[0])) {
                    JsonObject record = row.getAsJsonObject();
                    boolean mine = !record.has("user_id") || record.get("user_id").getAsString().equals(userId);
                    if (mine && record.get("updated_at").getAsString().compareTo(since) > 0) {
                        changed.add(record);
                    }
                }
                reply.add(table[1], changed);
            }
            return reply;
        });
        // Promotions sent to everyone or to this user, for the user's country or all, newest first.
        backend.on("user/promotion/notification", request -> {
            JsonObject user = request.user();
            List<JsonObject> promotions = new ArrayList<>();
            for (JsonElement row : backend.table("promotions")) {
                JsonObject promotion = row.getAsJsonObject();
                if (matches(promotion, "user_id", user.get("id").getAsString())
                        && matches(promotion, "country_id", user.get("country_id").getAsString())) {
                    promotions.add(promotion);
                }
            }
            if (promotions.isEmpty()) {
                return Backend.fail("No notifications");
            }
            promotions.sort(Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString()).reversed());
            return Backend.ok("Notifications", promotions);
        });
        // A CMS page by slug (about, privacy policy, terms...), the one for the given country if
        // there is one, else the page for all countries. Public: terms are read before sign-up.
        backend.on("user/cms/pages", request -> {
            JsonObject page = null;
            for (JsonElement row : backend.table("cms_pages")) {
                JsonObject candidate = row.getAsJsonObject();
                if (!candidate.get("slug").getAsString().equals(request.param("slug"))) {
                    continue;
                }
                if (candidate.has("country_id")) {
                    if (candidate.get("country_id").getAsString().equals(request.param("country_id"))) {
                        page = candidate;
                        break;
                    }
                } else if (page == null) {
                    page = candidate;
                }
            }
            return page == null ? Backend.fail("No page for " + request.param("slug"))
                    : Backend.ok("Page " + request.param("slug"), page);
        });
    }

    /** A record without the field is for everyone; one with it only for that value. */
    private static boolean matches(JsonObject record, String field, String value) {
        return !record.has(field) || record.get(field).getAsString().equals(value);
    }

    /** Replaces "{today+N}" in every string of the records by that date. */
    private static void resolveDates(JsonArray records) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement row : records) {
            for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    Matcher m = RELATIVE_DATE.matcher(value.getAsString());
                    if (m.find()) {
                        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                        field.setValue(new JsonPrimitive(m.replaceFirst(today.plusDays(days).toString())));
                    }
                }
            }
        }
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
