/*
 * Part of the office server stand-in (see Backend).
 */
package com.vp.avocat.backend;

class RideEndpoints {

    static void register(Backend backend) {
    }
}
