// Stand-in for the Fabric SDK that starts Crashlytics: starts nothing and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /**
     * Ignores both arguments and returns a new Fabric on each call, while the real Fabric.with
     * starts the kits once and returns one shared instance.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
