package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An Ewok is a view builder for a deviation or feed item.
 *
 * Each Ewok is responsible to build its own view, prepared for each type of deviation
 * depending of the environment were it is going to be preloaded.
 */
public interface Ewok {

    /**
     * The implementations shown accept a null container and fall back to zero size.
     */
    View createView(Activity context, ViewGroup container);
}
