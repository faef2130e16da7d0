// Stand-in for the Crashlytics crash-report service: reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
