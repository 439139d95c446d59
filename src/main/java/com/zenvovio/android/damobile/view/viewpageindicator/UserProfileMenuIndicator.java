package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The profile's section tabs (gallery, journals, collections, watchers, activity, comments): icon
 * tabs whose taps the profile hears through DATabIndicator's listeners.
 */
public class UserProfileMenuIndicator extends DATabIndicator {

    public UserProfileMenuIndicator(Context context) {
        super(context);
    }

    public UserProfileMenuIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
