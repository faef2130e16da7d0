/*
 * Declares only private fields with fixed initial values and no methods.
 */
package com.vp.avocat.utils;

public class OneSignalServiceClass {
    private String TAG = "OneSignalServiceClass";


    /**
     * All the activitys
     * those are from which activity
     * notification sent
     *
     */

    private int MAINACTIVITY = 1;
    private int TRACKING_ACTIVITY = 2;



}
