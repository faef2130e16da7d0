/*
 * Keeps the code as a string, so leading zeros survive. auto_fill reads false when missing, and
 * getData() is null when the reply has no data object.
 */
package com.vp.avocat.models;

/**
 * Reply to OTP: the code sent, and whether the screen may fill it in itself.
 */
public class ModelOTPVerifier {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String otp;
        private boolean auto_fill;

        public String getOtp() {
            return otp;
        }

        public boolean isAuto_fill() {
            return auto_fill;
        }
    }
}
