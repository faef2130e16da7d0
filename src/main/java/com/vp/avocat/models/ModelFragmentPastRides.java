/*
 * Holds one page of past rides and the link to the next page, so paging goes on while
 * next_page_url is non-empty. Each ride bundles display texts, a map switch, pickup and drop
 * coordinates, a route string and an image reference.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * Reply to TRIP_HISTORY_PAST: one page of past rides and the address of the next page ("" on the
 * last one).
 */
public class ModelFragmentPastRides {

    /**
     * Empty on the last page, but null when the key is missing, so an end-of-paging check should
     * test for both.
     */
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() {
        return next_page_url;
    }

    /**
     * Null when the page has no data key; an empty list means a page with no rides.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private boolean map_image_visibility;
        private boolean pick_visibility;
        private boolean drop_visibility;
        private String highlighted_text;
        private String highlighted_small_text;
        private String pick_text;
        private String drop_location;
        private String value_text;
        private String value_text_color;
        private String status_text;
        /**
         * Coordinates are strings, so they must be parsed, and Double.parseDouble throws
         * NumberFormatException on empty or malformed text.
         */
        private String pickup_latitude;
        private String pickup_longitude;
        private String drop_latitude;
        private String drop_longitude;
        /**
         * ploy_points keeps that spelling, and the route text is returned as stored, with no
         * decoding here.
         */
        private String ploy_points;
        private String circular_image;

        public boolean isMap_image_visibility() {
            return map_image_visibility;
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

        public String getHighlighted_small_text() {
            return highlighted_small_text;
        }

        public String getPick_text() {
            return pick_text;
        }

        public String getDrop_location() {
            return drop_location;
        }

        public String getValue_text() {
            return value_text;
        }

        public String getValue_text_color() {
            return value_text_color;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getPickup_latitude() {
            return pickup_latitude;
        }

        public String getPickup_longitude() {
            return pickup_longitude;
        }

        public String getDrop_latitude() {
            return drop_latitude;
        }

        public String getDrop_longitude() {
            return drop_longitude;
        }

        public String getPloy_points() {
            return ploy_points;
        }

        public String getCircular_image() {
            return circular_image;
        }
    }
}
