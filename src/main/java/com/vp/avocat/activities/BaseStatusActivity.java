package com.vp.avocat.activities;

import com.vp.avocat.baseClass.BaseActivity;

/**
 * Common parent for the sign-up screen: the plain BaseActivity.
 */
public class BaseStatusActivity extends BaseActivity {
}
