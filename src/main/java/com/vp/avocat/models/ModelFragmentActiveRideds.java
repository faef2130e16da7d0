/*
 * Flat holder of one active ride's display values: three visibility switches plus strings for
 * texts, colours, pickup and drop, the bill estimate, the status and the driver. The outer class
 * has no fields, so only DataBean carries data.
 */
package com.vp.avocat.models;

/**
 * An active ride as HolderActiveRide shows it.
 */
public class ModelFragmentActiveRideds {

    public static class DataBean {
        /**
         * Each visibility flag is false unless the reply sets it to true, so a missing key reads
         * the same as an explicit false.
         */
        private boolean driver_block_visibility;
        private boolean pick_visibility;
        private boolean drop_visibility;
        private String highlighted_text;
        /**
         * Colours are kept as strings, so the caller must parse them; text that is not a colour
         * fails at that point, not here.
         */
        private String highlighted_left_text_color;
        private String small_text;
        private String value_text;
        private String value_color;
        private String pick_text;
        private String drop_location;
        /**
         * estimate_bill and driver_rating are text, not numbers, so they can be shown as received,
         * but any arithmetic needs parsing first.
         */
        private String estimate_bill;
        private String status_text;
        private String status_color;
        private String driver_image;
        private String driver_name;
        private String driver_rating;

        public boolean isDriver_block_visibility() {
            return driver_block_visibility;
        }

        public boolean isPick_visibility() {
            return pick_visibility;
        }

        public boolean isDrop_visibility() {
            return drop_visibility;
        }

        public String getHighlighted_text() {
            return highlighted_text;
        }

        public String getHighlighted_left_text_color() {
            return highlighted_left_text_color;
        }

        public String getSmall_text() {
            return small_text;
        }

        public String getValue_text() {
            return value_text;
        }

        public String getValue_color() {
            return value_color;
        }

        public String getPick_text() {
            return pick_text;
        }

        public String getDrop_location() {
            return drop_location;
        }

        public String getEstimate_bill() {
            return estimate_bill;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getStatus_color() {
            return status_color;
        }

        public String getDriver_image() {
            return driver_image;
        }

        public String getDriver_name() {
            return driver_name;
        }

        public String getDriver_rating() {
            return driver_rating;
        }
    }
}
