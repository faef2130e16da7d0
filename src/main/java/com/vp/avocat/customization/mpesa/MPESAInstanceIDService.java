/*
 * A plain class with one token refresh method whose body is empty.
 */
package com.vp.avocat.customization.mpesa;

public class MPESAInstanceIDService  {

    public void onTokenRefresh() {

    }
}
