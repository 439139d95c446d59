/*
 * Returns a device id read from the default shared preferences under "device_id". When none is
 * stored, it generates one through the SDK and saves it for later calls.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenvovio.android.ktsdk.DVNTUtilsKt;

public class DeviceIdUtils {

  public static String getDeviceId(Context context){
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String deviceId = prefs.getString("device_id", null);
    // A null or empty stored value both trigger generation. apply writes in the background, but
    // the new id is returned at once.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = DVNTUtilsKt.generateSecureAndroidHash(context);

      prefs.edit().putString("device_id", deviceId).apply();
    }
    return deviceId;
  }
}
