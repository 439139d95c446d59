package com.zenvovio.android.damobile.pushnotifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.zenvovio.android.damobile.util.DeveloperUtils;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

/**
 * Keeps the GCM registration id, and the version string it was stored under, in shared
 * preferences. An empty string means none is stored.
 */
public class GCMRegistration {
   public GCMRegistration() { }

   public static void registerIfNeeded(Activity activity) {
      if(!DVNTContextUtils.isContextDead(activity)) {
         // The background task gets the application context instead of the activity.
         Context applicationContext = activity.getApplicationContext();
         if(DeveloperUtils.isPlayServicesAvailable(activity)) {
            String storedRegistrationId = getStoredRegistrationId(applicationContext);
            startRegistrationTask(applicationContext, storedRegistrationId);
         }
      }
   }

   private static void startRegistrationTask(Context context, String storedRegistrationId) {
      (new GCMRegistration$1(context, storedRegistrationId)).execute(new Void[]{null, null, null});
   }

   public static void storeRegistrationId(Context context, String registrationId) {
      if(!DVNTContextUtils.isContextDead(context)) {
         Log.d("GCM Registration", "Storing registration id " + registrationId);
         SharedPreferenceUtil.putString(context, "registration_id", registrationId);
         // Must equal the version checked in getStoredRegistrationId, or the next check discards
         // the id.
         SharedPreferenceUtil.putString(context, "registration_version", "1.12.3");
      }
   }

   public static void unregister(Context context) {
      if(!DVNTContextUtils.isContextDead(context)) {
         Log.d("GCM Registration", "Removing registration id");
         clearRegistration(context);
         // Unregistering also removes every notification this app is showing.
         NotificationManager nm = (NotificationManager)context.getSystemService("notification");
         if(nm != null) {
            nm.cancelAll();
         }
      }
   }

   protected static void clearRegistration(Context context) {
      // Empty strings mark the entry as absent. getStoredRegistrationId treats them the same as
      // missing keys.
      SharedPreferenceUtil.putString(context, "registration_id", "");
      SharedPreferenceUtil.putString(context, "registration_version", "");
   }

   private static String getStoredRegistrationId(Context context) {
      String id = SharedPreferenceUtil.getString(context, "registration_id", "");
      String version = SharedPreferenceUtil.getString(context, "registration_version", "");
      // A missing id, a missing version, or a version other than "1.12.3" yields "" and clears the
      // stored registration. The next task then always sends its id to the server.
      if(!id.isEmpty() && !version.isEmpty()) {
         if(!"1.12.3".equals(version)) {
            Log.i("GCM Registration", "Registration version has expired");
            id = "";
            unregister(context);
         }
      } else {
         Log.i("GCM Registration", "Registration id or/and version not found");
         id = "";
         unregister(context);
      }

      return id;
   }
}
