/*
 * Process-wide mutable static flags, a counter and a key string; they return to these values only
 * when the process restarts.
 */
package com.vp.avocat.utils;

public class Constants {

    public static boolean IS_TRACING_ACTIVITY_OPEN = false;
    public static boolean IS_MAINACTIVTY_OPEN = false;
    public static int rideLoaderActivity = 0;
    public static String PACKAGE_LIST = "PACKAGE_LIST";
}
