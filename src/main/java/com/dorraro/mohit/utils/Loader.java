package com.dorraro.mohit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while a page loads.
 */
public class Loader extends ProgressBar {

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
