/*
 * Part of the office server stand-in (see Backend): the module selection screen and its drawer
 * (address lookup, wallet, saved cards, customer support).
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Locale;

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
        // The user's wallet: balance (credits minus debits) and transactions, newest first.
        backend.on("user/wallet/transaction", request -> {
            String userId = request.user().get("id").getAsString();
            JsonArray transactions = new JsonArray();
            double balance = 0;
            for (JsonElement row : backend.table("wallet_transactions")) {
                JsonObject transaction = row.getAsJsonObject();
                if (!transaction.get("user_id").getAsString().equals(userId)) {
                    continue;
                }
                double amount = transaction.get("amount").getAsDouble();
                balance += "debit".equals(transaction.get("type").getAsString()) ? -amount : amount;
                transactions.add(transaction);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = transactions.size() - 1; i >= 0; i--) {
                newestFirst.add(transactions.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("wallet_balance", String.format(Locale.US, "%.2f", balance));
            data.add("transactions", newestFirst);
            return Backend.ok("Wallet", data);
        });
        // The user's saved cards.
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
