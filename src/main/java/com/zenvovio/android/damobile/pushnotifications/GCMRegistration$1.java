package com.zenvovio.android.damobile.pushnotifications;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers with GCM off the main thread and sends a new or changed id to the server. The returned
 * string is only logged.
 */
final class GCMRegistration$1 extends AsyncTask<Void, Void, String> {

   final Context context;
   final String storedRegistrationId;

   GCMRegistration$1(Context context, String storedRegistrationId) {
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
         // Blocking network call, so it must stay in doInBackground.
         registrationId = gcm.register("YOUR_GCM_SENDER_ID");
         result = "GCM registration id = " + registrationId;

         // Only send the id to the server when it differs from the stored one
         if(this.storedRegistrationId != null && !this.storedRegistrationId.isEmpty() && this.storedRegistrationId.equals(registrationId)) {
            result = "GCM registration id hasn\'t changed | " + result;
         } else {
            // Storing happens in the callback, not here, so a failed send is retried on the next
            // run.
            DVNTAsyncAPI.registerAppForPushNotifications(registrationId).call(this.context, new GCMRegistration$1$1(this, registrationId));
         }
      } catch (IOException ex) {
         // The stored registration is left untouched, and the id is requested again on the next
         // run.
         result = "GCM background registration error :" + ex.getMessage();
      }

      return result;
   }

   protected void logResult(String result) {
      Log.d("GCM Registration", result);
   }
}
