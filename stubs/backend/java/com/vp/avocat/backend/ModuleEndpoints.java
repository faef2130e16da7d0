/*
 * Part of the office server stand-in (see Backend): the module selection screen and its drawer
 * (address lookup, wallet, saved cards, customer support).
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;

class ModuleEndpoints {

    static void register(Backend backend) {
        // Reverse geocode: the address of the seeded place nearest to the given point.
        backend.on("user/location", request -> {
            request.user();
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(request.param("latitude"));
                longitude = Double.parseDouble(request.param("longitude"));
            } catch (NumberFormatException e) {
                return Backend.fail("Invalid location");
            }
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement row : backend.table("places")) {
                JsonObject place = row.getAsJsonObject();
                double distance = distanceKm(latitude, longitude,
                        place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
                if (distance < best) {
                    best = distance;
                    nearest = place;
                }
            }
            if (nearest == null) {
                return Backend.fail("No address found");
            }
            JsonObject data = new JsonObject();
            data.add("address", nearest.get("address"));
            return Backend.ok("Address", data);
        });
        // The user's wallet: the balance kept on the user (wallet_money, which the payment
        // endpoints check too) and the user's transactions, newest first.
        backend.on("user/wallet/transaction", request -> {
            JsonObject user = request.user();
            JsonArray transactions = new JsonArray();
            for (JsonElement row : backend.table("wallet_transactions")) {
                if (row.getAsJsonObject().get("user_id").getAsString().equals(user.get("id").getAsString())) {
                    transactions.add(row);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                newestFirst.add(transactions.get(i));
            }
            BigDecimal balance = user.has("wallet_money") ? new BigDecimal(user.get("wallet_money").getAsString()) : BigDecimal.ZERO;
            JsonObject data = new JsonObject();
            data.addProperty("wallet_balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.add("transactions", newestFirst);
            return Backend.ok("Wallet", data);
        });
        // The user's saved cards (the table save-card fills).
        backend.on("user/cards", request -> {
            String userId = request.user().get("id").getAsString();
            JsonArray cards = new JsonArray();
            for (JsonElement row : backend.table("cards")) {
                if (row.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                    cards.add(row);
                }
            }
            if (cards.size() == 0) {
                return Backend.fail("No saved cards");
            }
            return Backend.ok("Cards", cards);
        });
        // A customer support request, stored with its user; every field is required.
        backend.on("user/customer_support", request -> {
            JsonObject user = request.user();
            JsonObject record = new JsonObject();
            for (String field : new String[]{"name", "email", "phone", "query"}) {
                if (request.param(field).trim().isEmpty()) {
                    return Backend.fail("The " + field + " field is required");
                }
                record.addProperty(field, request.param(field).trim());
            }
            record.addProperty("id", backend.nextId("support_requests"));
            record.add("user_id", user.get("id"));
            record.addProperty("created_at", LocalDateTime.now().withNano(0).toString());
            backend.table("support_requests").add(record);
            return Backend.ok("Your request has been sent", record);
        });
    }

    /** Great-circle distance (haversine). */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
