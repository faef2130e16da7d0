/*
 * Part of the office server stand-in (see Backend): sign-up (form or with a profile picture),
 * Google sign-in and sign-up, one-time codes, profile, passwords, terms and the user's documents.
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Locale;

class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        backend.on("user/signup", request -> {
            if (request.param("first_name").isEmpty() || request.param("password").isEmpty()) {
                return Backend.fail("First name and password are required");
            }
            JsonObject general = backend.db.getAsJsonObject("configuration").getAsJsonObject("general_config");
            JsonArray answers = new JsonArray();
            if (general.get("security_question").getAsBoolean()) {
                if (request.param("questions").isEmpty()) {
                    return Backend.fail("Please answer the security questions");
                }
                answers = JsonParser.parseString(request.param("questions")).getAsJsonArray();
            }
            JsonObject user = newUser(backend, request, "1");
            if (user.has("error")) {
                return Backend.fail(user.get("error").getAsString());
            }
            user.addProperty("last_name", request.param("last_name"));
            user.addProperty("password", CoreEndpoints.hash(request.param("password")));
            user.addProperty("user_cpf_number", request.param("user_cpf_number"));
            user.addProperty("referral_code", request.param("referral_code"));
            user.add("security_answers", answers);
            saveImage(backend, request, user);
            backend.table("users").add(user);
            return Backend.ok("Registered successfully", token(backend, user));
        });
        backend.on("user/socialsignin", request -> {
            JsonObject user = request.param("social_id").isEmpty() ? null : backend.find("users", "social_id", request.param("social_id"));
            if (user == null) {
                return Backend.fail("No account for this Google account, please sign up");
            }
            return Backend.ok("Login successful", token(backend, user));
        });
        backend.on("user/socialsingup", request -> {
            if (request.param("social_id").isEmpty() || request.param("social_id").equals("null")) {
                return Backend.fail("Google account missing");
            }
            if (backend.find("users", "social_id", request.param("social_id")) != null) {
                return Backend.fail("This Google account is already registered");
            }
            JsonObject user = newUser(backend, request, "2");
            if (user.has("error")) {
                return Backend.fail(user.get("error").getAsString());
            }
            user.addProperty("social_id", request.param("social_id"));
            user.addProperty("last_name", "");
            user.addProperty("password", "");
            backend.table("users").add(user);
            return Backend.ok("Registered successfully", token(backend, user));
        });
        backend.on("user/otp", request -> {
            // The code is kept in "otps" under its address (the outbox a real server would mail or
            // text) and sent back for the screen to compare with what the user types.
            JsonObject otp = new JsonObject();
            otp.addProperty("type", request.param("type"));
            otp.addProperty("email", request.param("email"));
            otp.addProperty("otp", String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000)));
            backend.table("otps").add(otp);
            JsonObject data = new JsonObject();
            data.addProperty("otp", otp.get("otp").getAsString());
            data.addProperty("auto_fill", false);
            return Backend.ok("The code has been sent", data);
        });
        backend.on("user/edit-profile", request -> {
            JsonObject user = request.user();
            JsonObject other = backend.find("users", "email", request.param("email"));
            if (other != null && other != user) {
                return Backend.fail("The email has already been taken");
            }
            String[] phone = splitPhone(backend, request.param("phone"), "");
            user.addProperty("first_name", request.param("first_name"));
            user.addProperty("last_name", request.param("last_name"));
            user.addProperty("email", request.param("email"));
            user.addProperty("user_gender", request.param("user_gender"));
            user.addProperty("phone_code", phone[0]);
            user.addProperty("UserPhone", phone[1]);
            if (request.params.containsKey("smoker_type")) {
                user.addProperty("smoker_type", request.param("smoker_type"));
                user.addProperty("allow_other_smoker", request.param("allow_other_smoker"));
            }
            saveImage(backend, request, user);
            return Backend.ok("Profile updated", CoreEndpoints.details(user));
        });
        backend.on("user/change-password", request -> {
            JsonObject user = request.user();
            if (!user.get("password").getAsString().equals(CoreEndpoints.hash(request.param("old_password")))) {
                return Backend.fail("The current password is wrong");
            }
            if (request.param("new_password").isEmpty()) {
                return Backend.fail("The new password is required");
            }
            user.addProperty("password", CoreEndpoints.hash(request.param("new_password")));
            return Backend.ok("Password changed", null);
        });
        backend.on("user/forgotpassword", request -> {
            JsonObject user = backend.find("users", "email", request.param("email"));
            if (user == null) {
                return Backend.fail("No account for this email");
            }
            if (request.param("password").isEmpty()) {
                return Backend.fail("The new password is required");
            }
            user.addProperty("password", CoreEndpoints.hash(request.param("password")));
            return Backend.ok("Password updated, you can log in", null);
        });
        backend.on("user/updateTerms", request -> {
            request.user().addProperty("terms_accepted", "1");
            return Backend.ok("Terms accepted", null);
        });
        backend.on("user/userDocList", request -> {
            String userId = request.user().get("id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement row : backend.table("documents")) {
                JsonObject document = row.getAsJsonObject().deepCopy();
                document.addProperty("uploaded", userDocument(backend, userId, document.get("id").getAsString()) != null);
                list.add(document);
            }
            return Backend.ok("Documents", list);
        });
        backend.on("user/userDocSave", request -> {
            String userId = request.user().get("id").getAsString();
            if (backend.find("documents", "id", request.param("document_id")) == null) {
                return Backend.fail("Unknown document");
            }
            byte[] file = request.files.get("document_image");
            if (file == null || file.length == 0) {
                return Backend.fail("Please choose a picture of the document");
            }
            JsonObject saved = userDocument(backend, userId, request.param("document_id"));
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("user_id", userId);
                saved.addProperty("document_id", request.param("document_id"));
                backend.table("user_documents").add(saved);
            }
            saved.addProperty("file", "uploads/document_" + userId + "_" + request.param("document_id") + ".jpg");
            saved.addProperty("size", file.length);
            return Backend.ok("Document uploaded", null);
        });
    }

    /** A user from the sign-up fields both sign-ups share, or one holding "error". */
    private static JsonObject newUser(Backend backend, Backend.Request request, String signupType) {
        JsonObject user = new JsonObject();
        String email = request.param("email");
        if (!email.isEmpty() && backend.find("users", "email", email) != null) {
            user.addProperty("error", "The email has already been taken");
            return user;
        }
        String[] phone = splitPhone(backend, request.param("phone"), request.param("country_id"));
        if (!phone[1].isEmpty() && backend.find("users", "UserPhone", phone[1]) != null) {
            user.addProperty("error", "The phone number has already been taken");
            return user;
        }
        user.addProperty("id", backend.nextId("users"));
        user.addProperty("first_name", request.param("first_name"));
        user.addProperty("email", email);
        user.addProperty("UserPhone", phone[1]);
        user.addProperty("phone_code", phone[0]);
        user.addProperty("country_id", phone[2]);
        user.addProperty("UserProfileImage", "");
        user.addProperty("user_gender", request.param("user_gender"));
        user.addProperty("smoker_type", request.param("smoker_type"));
        user.addProperty("allow_other_smoker", request.param("allow_other_smoker"));
        user.addProperty("UserSignupType", signupType);
        user.addProperty("player_id", request.param("player_id"));
        return user;
    }

    /**
     * Splits a phone number as the app sends it (country code then number) into {code, number,
     * country id}: the country is the one given, else the one whose code starts the number.
     */
    private static String[] splitPhone(Backend backend, String phone, String countryId) {
        JsonObject country = null;
        for (JsonElement row : backend.db.getAsJsonObject("configuration").getAsJsonArray("countries")) {
            JsonObject candidate = row.getAsJsonObject();
            if (candidate.get("id").getAsString().equals(countryId)
                    || (country == null && phone.startsWith(candidate.get("phonecode").getAsString()))) {
                country = candidate;
            }
        }
        if (country == null) {
            return new String[]{"", phone, countryId.isEmpty() ? "0" : countryId};
        }
        String code = country.get("phonecode").getAsString();
        while (phone.startsWith(code)) {
            phone = phone.substring(code.length());
        }
        return new String[]{code, phone, country.get("id").getAsString()};
    }

    private static void saveImage(Backend backend, Backend.Request request, JsonObject user) {
        byte[] image = request.files.get("profile_image");
        if (image != null && image.length > 0) {
            String name = "uploads/profile_" + user.get("id").getAsString() + "_" + backend.table("uploads").size() + ".jpg";
            JsonObject upload = new JsonObject();
            upload.addProperty("file", name);
            upload.addProperty("size", image.length);
            backend.table("uploads").add(upload);
            user.addProperty("UserProfileImage", name);
        }
    }

    private static JsonObject token(Backend backend, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", backend.issueToken(user));
        return data;
    }

    private static JsonObject userDocument(Backend backend, String userId, String documentId) {
        for (JsonElement row : backend.table("user_documents")) {
            JsonObject saved = row.getAsJsonObject();
            if (saved.get("user_id").getAsString().equals(userId) && saved.get("document_id").getAsString().equals(documentId)) {
                return saved;
            }
        }
        return null;
    }
}
