/*
 * result is an int that reads as 0 when missing; token is the string passed on, and null when
 * missing.
 */
package com.vp.avocat.models;

/**
 * Reply to SENANGPAY_TOKEN: the token that stands for the card in SENANGPAY_PAYMENT.
 */
public class ModelSenangPayToken {

    private int result;
    private String token;

    public int getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
