/*
 * Gives the message directly and the token one level down through getData().getAccess_token(),
 * which needs data to be non-null.
 */
package com.vp.avocat.models;

/**
 * Reply to a login or sign-up: the new access token.
 */
public class ModelSignupLogin {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
