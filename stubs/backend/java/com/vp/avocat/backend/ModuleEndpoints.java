/*
 * Part of the office server stand-in (see Backend).
 */
package com.vp.avocat.backend;

class ModuleEndpoints {

    static void register(Backend backend) {
    }
}
