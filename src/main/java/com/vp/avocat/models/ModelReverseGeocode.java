/*
 * The address is reached through getData().getAddress(), and getData() is null when the reply has
 * no data object, so check it first.
 */
package com.vp.avocat.models;

/**
 * Reply to REVERSE_GEOCODE: the address of the user's location.
 */
public class ModelReverseGeocode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
