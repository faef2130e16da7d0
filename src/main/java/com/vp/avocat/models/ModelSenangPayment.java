/*
 * Gives an int result, which is 0 when missing, and a message string.
 */
package com.vp.avocat.models;

/**
 * Reply to SENANGPAY_PAYMENT.
 */
public class ModelSenangPayment {

    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
