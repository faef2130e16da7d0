/*
 * Holds a result and a message, both as strings and both null when the reply leaves them out.
 */
package com.vp.avocat.models;

/**
 * Reply to SET_PAYMENT_OPTION on a checkout.
 */
public class ModelCheckOut {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
