/*
 * Part of the office server stand-in (see Backend): ride history.
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class RideEndpoints {

    /** Rides per page of user/booking/history. */
    static final int PAGE_SIZE = 2;

    static void register(Backend backend) {
        // The token's user's past rides of one type (the module), newest first, a page at a time.
        // next_page_url names the next page on this same path ("" on the last page).
        backend.on("user/booking/history", request -> {
            String userId = request.user().get("id").getAsString();
            String type = request.param("type");
            List<JsonObject> rides = new ArrayList<>();
            for (JsonElement row : backend.table("rides")) {
                JsonObject ride = row.getAsJsonObject();
                if (ride.get("user_id").getAsString().equals(userId) && ride.get("type").getAsString().equals(type)) {
                    rides.add(ride);
                }
            }
            if (rides.isEmpty()) {
                return Backend.fail("No rides found");
            }
            rides.sort(Comparator.comparing((JsonObject ride) ->
                    ride.get("booking_date").getAsString() + " " + ride.get("booking_time").getAsString()).reversed());
            int page = request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page"));
            int from = Math.min((page - 1) * PAGE_SIZE, rides.size());
            int to = Math.min(from + PAGE_SIZE, rides.size());
            JsonArray data = new JsonArray();
            for (JsonObject ride : rides.subList(from, to)) {
                data.add(row(ride));
            }
            JsonObject reply = Backend.ok("Past rides", data);
            reply.addProperty("next_page_url", to < rides.size()
                    ? backend.url() + "/api/" + request.path + "?type=" + type + "&page=" + (page + 1) : "");
            return reply;
        });
    }

    /** A ride as the app's past-ride card shows it (ModelFragmentPastRides.DataBean). */
    private static JsonObject row(JsonObject ride) {
        boolean completed = ride.get("status").getAsString().equals("completed");
        JsonObject row = new JsonObject();
        row.addProperty("highlighted_text", ride.get("booking_date").getAsString());
        row.addProperty("highlighted_small_text", ride.get("booking_time").getAsString());
        row.addProperty("status_text", completed ? "Completed" : "Cancelled");
        row.addProperty("value_text", "DA " + ride.get("amount").getAsString());
        row.addProperty("value_text_color", completed ? "2E7D32" : "C62828");
        row.addProperty("pick_text", ride.get("pickup_location").getAsString());
        row.addProperty("drop_location", ride.get("drop_location").getAsString());
        for (String field : new String[]{"pickup_latitude", "pickup_longitude", "drop_latitude", "drop_longitude"}) {
            row.add(field, ride.get(field));
        }
        row.add("ploy_points", ride.get("polyline"));
        row.add("circular_image", ride.get("vehicle_image"));
        row.addProperty("pick_visibility", true);
        row.addProperty("drop_visibility", !ride.get("drop_location").getAsString().isEmpty());
        row.addProperty("map_image_visibility", !ride.get("polyline").getAsString().isEmpty());
        return row;
    }
}
