/*
 * Base for the app's fragments; onCreate only forwards to Fragment, so subclasses behave as plain
 * fragments.
 */
package com.vp.avocat.baseClass;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
