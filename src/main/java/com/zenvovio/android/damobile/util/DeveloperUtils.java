/*
 * Static device checks: whether Google Play services reports SUCCESS for this device, logging an
 * error when it does not, and whether an intent resolves to an exported activity.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

public class DeveloperUtils {


    public static boolean isPlayServicesAvailable(Context c) {
        boolean result = false;
        // Any status other than SUCCESS, including one that asks for an update, counts as
        // unavailable.
        if (GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(c) != ConnectionResult.SUCCESS) {
            Log.e("play services","This device is not supported.");
        }
        else
        {
            result = true;
        }
        return result;
    }

    public static boolean isActivityExported(Context context, Intent i) {
        ActivityInfo info = i.resolveActivityInfo(context.getPackageManager(), i.getFlags());
        // When no activity matches, the info is null and the intent is reported as not exported.
        return info != null && info.exported;
    }

}
