package com.zenvovio.android.sdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Tells whether a context can still be used for UI work: a request's answer that arrives after its
 * screen has gone must not touch it.
 */
public final class DVNTContextUtils {

    private DVNTContextUtils() {
    }

    /**
     * True for a null context, and for an activity that is finishing or destroyed.
     */
    public static boolean isContextDead(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
