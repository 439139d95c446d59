/*
 * Handles GCM message intents on the service's worker thread and turns ordinary messages into
 * system notifications. onHandleIntent sorts each message by its GCM type, logs the error and
 * deleted types, and completes the wakeful intent on every path where the intent is non-null.
 * showNotification parses the extras into a PushNotification and posts it with sound, vibration,
 * expandable text and a tap intent.
 */
package com.zenvovio.android.damobile.pushnotifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.datoolkit.logger.DVNTLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class GcmIntentService extends IntentService {

   /**
    * Pattern for setVibrate, read as alternating off and on durations in milliseconds: wait 1 s,
    * vibrate 1 s, wait 1 s.
    */
   private static final long[] vibratePattern = new long[]{1000L, 1000L, 1000L};
   private static final Uri defaultSoundUri;

   public GcmIntentService() {
      super("GcmIntentService");
   }

   static {
      // 2 is RingtoneManager.TYPE_NOTIFICATION
      defaultSoundUri = RingtoneManager.getDefaultUri(2);
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            String bundleStr = extras.toString();
            Log.i("GCM", "Received : " + bundleStr);
            // An empty bundle is still completed as a wakeful intent, though nothing is shown.
            if(extras.isEmpty()) {
               GcmBroadcastReceiver.completeWakefulIntent(intent);
            } else {
               try {
                  if("send_error".equals(messageType)) {
                     Log.i("GCM", "Message error : " + bundleStr);
                  } else if("deleted_messages".equals(messageType)) {
                     Log.i("GCM", "Message deleted : " + bundleStr);
                  } else if("gcm".equals(messageType)) {
                     // Only the plain "gcm" type shows a notification; any other type ends with
                     // just the received log above.
                     showNotification(this, extras);
                  }
               } finally {
                  // Placed in finally so the intent is completed even if showNotification throws.
                  GcmBroadcastReceiver.completeWakefulIntent(intent);
               }
            }
         } else {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
         }
      }

   }

   public static void showNotification(Context context, Bundle extras) {
      PushNotification pushNotification = PushNotification.fromMessage(context, new RemoteMessage(extras));
      // A null from fromMessage means the extras could not become a notification; it is logged and
      // nothing is shown.
      if(pushNotification == null) {
         Log.e("GCM", "invalid push notification (type = " + extras + ") : ");
      } else {
         NotificationManager manager = (NotificationManager)context.getSystemService("notification");
         // Request code in 0 to 999, so consecutive notifications usually get distinct
         // PendingIntents instead of matching an existing one with the same code.
         int requestCode = (int)(Math.random() * 1000.0D);
         Intent intent = pushNotification.getIntent();
         // FLAG_IMMUTABLE is requested only from API 23, where it exists; older versions pass no
         // flags.
         PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent,
               Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
         String message = pushNotification.getMessage();
         NotificationCompat.Builder builder = (new NotificationCompat.Builder(context)).setSmallIcon(R.drawable.ic_stat_notification);
         int color = context.getResources().getColor(R.color.push_notification_color);
         builder.setColor(color).setAutoCancel(true);
         builder.setSound(defaultSoundUri).setVibrate(vibratePattern);
         // The title comes from getText and the body from getMessage; the body also fills
         // BigTextStyle so it can expand beyond one line.
         String appName = pushNotification.getText();
         builder.setContentTitle(appName).setStyle((new NotificationCompat.BigTextStyle()).bigText(message));
         builder.setContentText(message).setContentIntent(pIntent);
         Notification notification = builder.build();

         try {
            // A random id posts each notification separately rather than replacing an earlier one;
            // any exception from notify is logged as a warning and dropped.
            manager.notify((new Random()).nextInt(), notification);
         } catch (Exception ex) {
            DVNTLog.warn("Error sending notification " + ex.getMessage());
         }
      }

   }
}
