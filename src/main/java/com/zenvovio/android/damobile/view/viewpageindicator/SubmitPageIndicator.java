package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The submit screen's page tabs (photo, literature, journal, status ...), each with its icon and
 * title; the screen selects a tab itself when it accepts a page change (onPageSelected).
 */
public class SubmitPageIndicator extends CustomizableTabPageIndicator {

    public SubmitPageIndicator(Context context) {
        super(context);
    }

    public SubmitPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
