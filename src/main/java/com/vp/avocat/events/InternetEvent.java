/*
 * Wraps one boolean status in a public field set by the constructor.
 */
package com.vp.avocat.events;

public class InternetEvent {

    public boolean status;

    public InternetEvent(boolean status) {
        this.status = status;
    }
}
