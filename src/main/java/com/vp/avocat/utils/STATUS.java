package com.vp.avocat.utils;

/**
 * Ride status codes from 1001 to 1016. BOOKED alone is a String, so compare it as text and the
 * others as ints.
 */
public interface STATUS {

    String BOOKED = "1001"; // BOOKED STATUS CODE
    int ACCEPTED = 1002;
    int ARRIVED = 1003;
    int STARTED = 1004;
    int END = 1005;
    int USER_CONCELLED = 1006;
    int DRIVER_CANCELLED = 1007;
    int ADMIN_CANCELLED = 1008;
    int OUTSTATION_ACCEPT = 1012;
    int CHANGE_DESTINATION = 1010;
    int USER_AUTO_CANCALLED = 1016;

}
