/*
 * Checks whether an intent carries nothing but known launch extras.
 */
package com.zenvovio.android.damobile.util;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;

public class IntentUtils {
    private static final HashSet<String> launchExtraKeys = new HashSet<>(Arrays.asList(
        "home_start_page", "deviationid",
        "home_profile_username", "selected_bottom_bar_state"));


    /**
     * Returns true only when the intent has no data URI and every extra key is in launchExtraKeys.
     * An intent with no extras passes the key check.
     */
    public static boolean hasNoUnsafeExtras(Intent intent) {
        boolean containsOnlySafeExtras = true;

        if(intent.getExtras()!= null) {
            for (String key : intent.getExtras().keySet()) {
                if (!launchExtraKeys.contains(key)) {
                    containsOnlySafeExtras = false;
                    break;
                }
            }
        }

        return intent.getData() == null && containsOnlySafeExtras;
    }
}
