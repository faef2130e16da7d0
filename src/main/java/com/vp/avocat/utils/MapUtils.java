/*
 * Builds a Google Static Maps request URL from strings that are already formatted.
 */
package com.vp.avocat.utils;

/**
 * Map helpers.
 */
public class MapUtils {

    /**
     * Google static map of a ride: pickup and drop markers ("lat,lng") joined by the encoded
     * polyline, drawn in the given colour (hex without '#'), at the given size ("800x300").
     */
    public static String getStaticMapUrl(String pickup, String drop, String polyline, String color, String size) {
        // Appends "ff" to the colour as its alpha byte, so "2196F3" becomes 0x2196F3ff. No part is
        // URL-encoded, so the polyline and coordinates go in as passed.
        return API_S.Endpoints.GOOGLE_STATIC_MAP_API + "size=" + size
                + "&markers=color:green|" + pickup
                + "&markers=color:red|" + drop
                + "&path=color:0x" + color + "ff|weight:4|enc:" + polyline;
    }
}
