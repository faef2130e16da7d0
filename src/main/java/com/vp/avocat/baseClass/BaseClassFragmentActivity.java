/*
 * Base for FragmentActivity screens that do not use AppCompat; onCreate only calls the superclass
 * and adds no behavior.
 */
package com.vp.avocat.baseClass;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class BaseClassFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
