/*
 * Holds a single result string, readable only through its getter and never set here.
 */
package com.vp.avocat.models;

/**
 * Reply to payment_change on a booking.
 */
public class Change_PaymentMethod {

    private String result;

    public String getResult() {
        return result;
    }
}
