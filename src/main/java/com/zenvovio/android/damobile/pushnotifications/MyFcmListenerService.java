/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications.
 * onMessageReceived drops messages whose data map is empty, then passes the message to
 * showNotification. showNotification asks PushNotification.fromMessage for the title and tap
 * intent, and stops when that returns null. The notification body comes from the payload's message
 * entry. On Android 8 and later the channel is created before the notification is posted, and
 * onNewToken forwards refreshed registration tokens to PushRegistration.
 */
package com.zenvovio.android.damobile.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenvovio.android.damobile.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.pushnotifications.PushRegistration;

import java.util.Map;
import java.util.Random;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> payload = message.getData();
        Log.i("FCM", "Received : " + payload);

        // An empty data map has no type or message entry, so fromMessage would reject it anyway;
        // returning here skips that path.
        if (payload.isEmpty()) {
            return;
        }

        // Log notification
        if (message.getNotification() != null) {
            Log.d("FCM", "Message Notification Body: " + message.getNotification().getBody());
        }

        showNotification(this, message);
    }

    /**
     * Android vibration pattern format: wait 1000 ms, vibrate 1000 ms, then pause 1000 ms.
     */
    private static final long[] vibrationPattern = {1000L, 1000L, 1000L};
    /**
     * Resolved once when the class loads and shared by every notification.
     */
    private static final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    public static void showNotification(Context context, RemoteMessage remoteMessage) {
        PushNotification pushNotification = PushNotification.fromMessage(context, remoteMessage);

        if (pushNotification == null) {
            Log.e("FCM", "invalid push notification (type = " + remoteMessage + ") : ");
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Random request code in the range 0 to 999. With FLAG_UPDATE_CURRENT, two notifications
        // that share a request code would share one PendingIntent, and the later extras would
        // overwrite the earlier ones.
        int notifyId = (int) (Math.random() * 1000);

        // FLAG_IMMUTABLE or FLAG_MUTABLE is required on Android 12
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notifyId, pushNotification.getIntent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : 0);

        final Map<String, String> payload = remoteMessage.getData();
        // Not null here, because fromMessage returns null when the message entry is missing.
        final String message = payload.get("message");
        // The builder and the channel created below use the same id, so the notification is posted
        // into that channel.
        final String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.status_icon)
                .setColor(context.getResources().getColor(R.color.black))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVibrate(vibrationPattern)
                .setContentTitle(pushNotification.getText())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        notificationBuilder.setContentIntent(resultPendingIntent);

        Notification n = notificationBuilder.build();

        // Since android Oreo notifications require a notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a channel -- needed for Android 8 and higher
            String channelName = "Canvasly";
            NotificationChannel androidChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);

            // Creating a channel whose id already exists keeps the user's settings for it, so
            // calling this for every notification is allowed.
            notificationManager.createNotificationChannel(androidChannel);
        }

        try {
            // A fresh random id makes each post a separate notification instead of replacing the
            // previous one.
            notificationManager.notify(new Random().nextInt(), n);
        } catch (Exception ex) {
            Log.e("Firebase", "Error sending notification " + ex.getMessage());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Hands each new registration token to PushRegistration.
        PushRegistration.INSTANCE.updateToken(token);
    }
}
