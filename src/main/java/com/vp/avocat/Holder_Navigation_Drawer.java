/*
 * Holds the context and the activity given at construction and has no methods, so the drawer's
 * behaviour stays in the screens that create it.
 */
package com.vp.avocat;

import android.app.Activity;
import android.content.Context;

/**
 * The navigation drawer of a screen that has one (MainActivity, ModuleSelectionScreen). Those
 * screens bind their drawer rows themselves and only create this holder, so it keeps no more than
 * the screen it belongs to.
 */
public class Holder_Navigation_Drawer {

    private Context context;
    private Activity activity;

    public Holder_Navigation_Drawer(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
