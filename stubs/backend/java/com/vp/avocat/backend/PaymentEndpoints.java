/*
 * Part of the office server stand-in (see Backend).
 */
package com.vp.avocat.backend;

class PaymentEndpoints {

    static void register(Backend backend) {
    }
}
