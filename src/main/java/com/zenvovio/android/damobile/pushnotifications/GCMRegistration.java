/*
 * Keeps this device's push registration in step with the server. registerIfNeeded reads the stored
 * id, discarding it and cancelling notifications when the id or its version is missing or out of
 * date. It then runs a background task that asks Google Cloud Messaging for an id. A new or
 * changed id is sent to the server, and only the server's success callback stores it with the
 * version string in shared preferences; an unchanged id is not resent.
 */
package com.zenvovio.android.damobile.pushnotifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenvovio.android.damobile.util.DeveloperUtils;
import com.zenvovio.android.damobile.util.SharedPreferenceUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;
import java.io.IOException;

public class GCMRegistration {
   public GCMRegistration() { }

   /**
    * Does nothing when the activity is dead or Play Services is unavailable; the task receives the
    * application context, so it does not keep the activity.
    */
   public static void registerIfNeeded(Activity activity) {
      if(!DVNTContextUtils.isContextDead(activity)) {
         Context applicationContext = activity.getApplicationContext();
         if(DeveloperUtils.isPlayServicesAvailable(activity)) {
            String storedRegistrationId = getStoredRegistrationId(applicationContext);
            startRegistrationTask(applicationContext, storedRegistrationId);
         }
      }
   }

   /**
    * execute gets an array of three nulls that registerWithGcm never reads.
    */
   private static void startRegistrationTask(Context context, String storedRegistrationId) {
      (new RegistrationTask(context, storedRegistrationId)).execute(new Void[]{null, null, null});
   }

   /**
    * Writes the id together with the current version string; getStoredRegistrationId accepts an id
    * only when that version matches, so changing the string invalidates every stored id.
    */
   public static void storeRegistrationId(Context context, String registrationId) {
      if(!DVNTContextUtils.isContextDead(context)) {
         Log.d("GCM Registration", "Storing registration id " + registrationId);
         SharedPreferenceUtil.putString(context, "registration_id", registrationId);
         SharedPreferenceUtil.putString(context, "registration_version", "1.12.3");
      }
   }

   public static void unregister(Context context) {
      if(!DVNTContextUtils.isContextDead(context)) {
         Log.d("GCM Registration", "Removing registration id");
         clearRegistration(context);
         // cancelAll removes every notification this app has posted, not only push notifications.
         NotificationManager nm = (NotificationManager)context.getSystemService("notification");
         if(nm != null) {
            nm.cancelAll();
         }
      }
   }

   protected static void clearRegistration(Context context) {
      // Writes empty strings rather than removing the keys; getStoredRegistrationId treats an
      // empty id or version as missing.
      SharedPreferenceUtil.putString(context, "registration_id", "");
      SharedPreferenceUtil.putString(context, "registration_version", "");
   }

   /**
    * For example, an id "abc" stored with a different version returns "" and calls unregister,
    * which clears both keys and cancels notifications, and an empty id or version does the same;
    * only a nonempty id with the matching version is returned as stored.
    */
   private static String getStoredRegistrationId(Context context) {
      String id = SharedPreferenceUtil.getString(context, "registration_id", "");
      String version = SharedPreferenceUtil.getString(context, "registration_version", "");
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

   /**
    * Runs the GCM register call off the main thread and logs a summary line on the main thread
    * when done.
    */
   static final class RegistrationTask extends AsyncTask<Void, Void, String> {

      final Context context;
      /**
       * Id read from preferences before the task started; used to skip the server call when GCM
       * returns the same id.
       */
      final String storedRegistrationId;

      RegistrationTask(Context context, String storedRegistrationId) {
         this.context = context;
         this.storedRegistrationId = storedRegistrationId;
      }

      @Override
      protected String doInBackground(Void ... params) {
         return this.registerWithGcm(params);
      }

      @Override
      protected void onPostExecute(String outcome) {
         this.logResult(outcome);
      }

      protected String registerWithGcm(Void ... params) {
         String registrationId;
         String result;
         try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
            // register blocks and can throw IOException, which is why it runs in doInBackground.
            registrationId = gcm.register("YOUR_GCM_SENDER_ID");
            result = "GCM registration id = " + registrationId;

            // Only send the id to the server when it differs from the stored one
            if(this.storedRegistrationId != null && !this.storedRegistrationId.isEmpty() && this.storedRegistrationId.equals(registrationId)) {
               // For example, stored "abc" and returned "abc" only prefix the result message, and
               // nothing is sent or stored again.
               result = "GCM registration id hasn\'t changed | " + result;
            } else {
               // The server call is asynchronous, so the returned result string does not wait for
               // it; storing happens in RegistrationSentListener.
               DVNTAsyncAPI.registerAppForPushNotifications(registrationId).call(this.context, new RegistrationSentListener(this, registrationId));
            }
         } catch (IOException ex) {
            // On failure nothing is sent or stored, and any previously stored id stays as it was.
            result = "GCM background registration error :" + ex.getMessage();
         }

         return result;
      }

      protected void logResult(String result) {
         Log.d("GCM Registration", result);
      }
   }

   /**
    * Callback for the server send; it holds the task to reach its context and the id to persist.
    */
   static class RegistrationSentListener extends DVNTAsyncRequestListener<DVNTSuccess> {

      final RegistrationTask parentTask;
      final String registrationId;

      RegistrationSentListener(RegistrationTask parentTask, String registrationId) {
         this.parentTask = parentTask;
         this.registrationId = registrationId;
      }

      @Override
      public void onSuccess(DVNTSuccess object) {
         this.onRegistrationSent(object);
      }

      public void onRegistrationSent(DVNTSuccess success) {
         // Skips storing when the context is dead, leaving preferences unchanged, so the next run
         // sees a differing id and sends it again.
         if(!DVNTContextUtils.isContextDead(this.parentTask.context)) {
            Log.d("GCM Registration", "Server - Registration id has correctly been sent " + this.registrationId);
            GCMRegistration.storeRegistrationId(this.parentTask.context, this.registrationId);
         }
      }

      @Override
      public void onFailure(DVNTEndpointError error) {
         // Failure only logs; the id is not stored, so the next registration run sends it again.
         Log.e("GCM Registration", "Server - registration id has not been received");
      }
   }
}
