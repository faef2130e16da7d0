/*
 * Part of the office server stand-in (see Backend): payment options of a checkout or booking,
 * saved cards, and SenangPay.
 *
 * SenangPay is a billing service that cannot be had: its stand-in here hands out card tokens but
 * answers every payment unpaid (refused), unless a test's own call to senangPayPays sets it to pay.
 * No data file, start or setting changes that.
 */
package com.vp.avocat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PaymentEndpoints {

    private static final Map<Backend, Boolean> SENANGPAY_PAYS = Collections.synchronizedMap(new WeakHashMap<>());

    /** For tests only: makes this backend's SenangPay stand-in accept (true) or refuse payments. */
    public static void senangPayPays(Backend backend, boolean pays) {
        SENANGPAY_PAYS.put(backend, pays);
    }

    static void register(Backend backend) {
        backend.on("user/payment-option", request -> {
            JsonObject user = request.user();
            JsonObject order = order(backend, user, request.param("booking_id"), request.param("checkout_id"));
            if (order == null) {
                return Backend.fail("No such checkout or booking");
            }
            BigDecimal wallet = wallet(user);
            boolean walletLow = false;
            boolean cardOffered = false;
            JsonArray rows = new JsonArray();
            for (JsonElement element : backend.table("payment_options")) {
                JsonObject option = element.getAsJsonObject();
                String kind = option.get("kind").getAsString();
                if (kind.equals("card")) {
                    cardOffered = true;
                    JsonArray cards = cardsOf(backend, user);
                    for (JsonElement card : cards) {
                        JsonObject row = row(option, true, "");
                        row.addProperty("name", option.get("name").getAsString() + " " + card.getAsJsonObject().get("card_number").getAsString());
                        row.addProperty("card_id", card.getAsJsonObject().get("id").getAsString());
                        rows.add(row);
                    }
                    if (cards.size() == 0) {
                        rows.add(row(option, false, "Please add a card first"));
                    }
                } else if (kind.equals("wallet")) {
                    walletLow = wallet.compareTo(amount(order)) < 0;
                    rows.add(row(option, !walletLow, walletLow ? "Your wallet balance is too low" : ""));
                } else {
                    rows.add(row(option, true, ""));
                }
            }
            JsonObject reply = Backend.ok("Payment options", rows);
            reply.addProperty("credit_button", cardOffered);
            reply.addProperty("wallet_button", walletLow);
            return reply;
        });
        backend.on("user/payment", request -> {
            JsonObject user = request.user();
            JsonObject checkout = order(backend, user, "", request.param("checkout"));
            if (checkout == null) {
                return Backend.fail("No such checkout");
            }
            String refused = refusal(backend, user, checkout, request.param("payment_option"), request.param("card_id"));
            if (refused != null) {
                return Backend.fail(refused);
            }
            checkout.addProperty("payment_option", Integer.parseInt(request.param("payment_option")));
            String card = request.param("card_id");
            checkout.addProperty("card_id", card.equals("null") ? "" : card);
            return Backend.ok("Payment option updated", checkout);
        });
        backend.on("user/changePaymentOption", request -> {
            JsonObject user = request.user();
            JsonObject booking = order(backend, user, request.param("booking_id"), "");
            if (booking == null) {
                return Backend.fail("No such booking");
            }
            String refused = refusal(backend, user, booking, request.param("payment_method_id"), "");
            if (refused != null) {
                return Backend.fail(refused);
            }
            booking.addProperty("payment_method_id", Integer.parseInt(request.param("payment_method_id")));
            return Backend.ok("Payment method changed", booking);
        });
        backend.on("user/save-card", request -> {
            JsonObject user = request.user();
            String number = request.param("card_number").replaceAll("[\\s-]", "");
            if (!number.matches("\\d{12,19}") || !luhn(number)) {
                return Backend.fail("Invalid card number");
            }
            if (!expiryValid(request.param("exp_month"), request.param("exp_year"))) {
                return Backend.fail("Invalid expiry date");
            }
            if (!request.param("cvv").matches("\\d{3,4}")) {
                return Backend.fail("Invalid CVV");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", backend.nextId("cards"));
            card.addProperty("user_id", user.get("id").getAsInt());
            card.addProperty("card_number", "**** " + number.substring(number.length() - 4));
            card.addProperty("exp_month", request.param("exp_month"));
            card.addProperty("exp_year", request.param("exp_year"));
            backend.table("cards").add(card);
            return Backend.ok("Card saved", card);
        });
        backend.on("senangpay_token", request -> {
            JsonObject user = request.user();
            String number = request.param("cc_number").replaceAll("[\\s-]", "");
            String[] expiry = request.param("cc_exp").split("/");
            if (!number.matches("\\d{12,19}") || !luhn(number)) {
                return Backend.fail("Invalid card number");
            }
            if (expiry.length != 2 || !expiryValid(expiry[0], expiry[1])) {
                return Backend.fail("Invalid expiry date");
            }
            if (!request.param("cc_cvv").matches("\\d{3,4}")) {
                return Backend.fail("Invalid CVV");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            token.addProperty("user_id", user.get("id").getAsInt());
            backend.table("senangpay_tokens").add(token);
            JsonObject reply = Backend.ok("Token created", null);
            reply.addProperty("token", token.get("token").getAsString());
            return reply;
        });
        backend.on("senangpay-pay", request -> {
            JsonObject user = request.user();
            JsonObject token = backend.find("senangpay_tokens", "token", request.param("token"));
            if (token == null || token.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                return Backend.fail("Invalid token");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.param("amount"));
            } catch (NumberFormatException e) {
                return Backend.fail("Invalid amount");
            }
            if (amount.signum() <= 0) {
                return Backend.fail("Invalid amount");
            }
            boolean paid = Boolean.TRUE.equals(SENANGPAY_PAYS.get(backend));
            JsonObject payment = new JsonObject();
            payment.addProperty("order_id", request.param("order_id"));
            payment.addProperty("user_id", user.get("id").getAsInt());
            payment.addProperty("amount", amount.toPlainString());
            payment.addProperty("status", paid ? "paid" : "unpaid");
            backend.table("senangpay_payments").add(payment);
            return paid ? Backend.ok("Payment successful", payment) : Backend.fail("Payment failed");
        });
    }

    /** The user's booking (when a booking id is given) or checkout, or null. */
    private static JsonObject order(Backend backend, JsonObject user, String bookingId, String checkoutId) {
        JsonObject order = bookingId.isEmpty()
                ? backend.find("checkouts", "id", checkoutId)
                : backend.find("bookings", "id", bookingId);
        if (order == null || order.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            return null;
        }
        return order;
    }

    /** Why the option can't pay for the order, or null when it can. */
    private static String refusal(Backend backend, JsonObject user, JsonObject order, String optionId, String cardId) {
        JsonObject option = backend.find("payment_options", "id", optionId);
        if (option == null) {
            return "No such payment option";
        }
        String kind = option.get("kind").getAsString();
        if (kind.equals("wallet") && wallet(user).compareTo(amount(order)) < 0) {
            return "Your wallet balance is too low";
        }
        if (kind.equals("card")) {
            if (cardsOf(backend, user).size() == 0) {
                return "Please add a card first";
            }
            JsonObject card = backend.find("cards", "id", cardId);
            if (!cardId.isEmpty() && (card == null || card.get("user_id").getAsInt() != user.get("id").getAsInt())) {
                return "No such card";
            }
        }
        return null;
    }

    private static JsonObject row(JsonObject option, boolean action, String message) {
        JsonObject row = new JsonObject();
        row.add("id", option.get("id"));
        row.add("name", option.get("name"));
        row.add("icon", option.get("icon"));
        row.addProperty("action", action);
        row.addProperty("message", message);
        return row;
    }

    private static JsonArray cardsOf(Backend backend, JsonObject user) {
        JsonArray cards = new JsonArray();
        for (JsonElement card : backend.table("cards")) {
            if (card.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) {
                cards.add(card);
            }
        }
        return cards;
    }

    private static BigDecimal wallet(JsonObject user) {
        return user.has("wallet_money") ? new BigDecimal(user.get("wallet_money").getAsString()) : BigDecimal.ZERO;
    }

    private static BigDecimal amount(JsonObject order) {
        return order.has("amount") ? new BigDecimal(order.get("amount").getAsString()) : BigDecimal.ZERO;
    }

    private static boolean expiryValid(String month, String year) {
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        return m >= 1 && m <= 12 && !YearMonth.of(y < 100 ? 2000 + y : y, m).isBefore(YearMonth.now());
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
