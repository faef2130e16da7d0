/*
 * Forces Typeface.DEFAULT_BOLD after super has applied the XML attributes, so it overrides any
 * typeface they set. With only the AttributeSet constructor, it is created through layout
 * inflation.
 */
package com.vp.avocat.customviews.typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's bold face.
 */
public class TypeFaceGoogleBold extends AppCompatTextView {

    public TypeFaceGoogleBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
