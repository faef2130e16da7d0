/*
 * Common superclass for the app's AppCompat activities; onCreate only forwards to the parent and
 * adds nothing.
 */
package com.vp.avocat.baseClass;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
