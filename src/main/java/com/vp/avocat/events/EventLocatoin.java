/*
 * Wraps one Location in a public field set by the constructor.
 */
package com.vp.avocat.events;

import android.location.Location;

public class EventLocatoin {

    public Location location;

    public EventLocatoin(Location location) {
        this.location = location;
    }
}
