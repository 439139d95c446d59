/*
 * Parses a push message's data map into a notification title, a body and a HomeActivity intent
 * that carries a deep-link URI. fromMessage reads the type and message entries, maps the type name
 * onto NotificationType, and for each group of types picks a DeepLinkController$Route plus the
 * data keys whose values fill it. buildIntentForUri looks those keys up and stores the built URI
 * under pn_uri. On success, fromMessage flags unread notes or alerts in GlobalStateData, records
 * the notification with InAppManager and builds the instance through PushNotificationBuilder. A
 * null message, missing entry, unknown type or missing route key yields null.
 */
package com.zenvovio.android.damobile.pushnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.google.firebase.messaging.RemoteMessage;

import app.pushnotifications.InAppManager;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkController$Route;
import com.zenvovio.android.damobile.util.deeplink.DeepLinkUtils;

import java.util.Locale;
import java.util.Map;

public class PushNotification {
    private String text;
    private String message;
    private Intent intent;

    /**
     * The builder's text becomes message, which is the body, while the text field is filled from
     * appName and used by callers as the content title.
     */
    private PushNotification(PushNotificationBuilder pnBuilder) {
        withType(pnBuilder.type);
        message = pnBuilder.text;
        intent = pnBuilder.intent;
        // The notification title is the application name
        text = pnBuilder.appName;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getText() {
        return text;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Constant names must equal the uppercased type value from the push data; for example,
     * comment_deviation resolves to COMMENT_DEVIATION. Any value not listed here makes fromMessage
     * return null.
     */
    public enum NotificationType {

        NOTE_RECEIVED,

        WATCH,

        COMMENT_DEVIATION,
        COMMENT_STATUS,
        COMMENT_PROFILE,

        DEVIATION_COMMENT_MENTIONS_USER,
        DEVIATION_COMMENT_MENTIONS_DEVIATION,
        STATUS_MENTIONS_USER,
        STATUS_MENTIONS_DEVIATION,

        FAVOURITE,
        FAVOURITE_MILESTONE,

        DEVIATION_MENTIONS_USER,

        STATUS_COMMENT_MENTIONS_DEVIATION,
        STATUS_COMMENT_MENTIONS_USER,
        PROFILE_COMMENT_MENTIONS_DEVIATION,
        PROFILE_COMMENT_MENTIONS_USER,

        COLLECT,

        DEVIATION_MENTIONS_DEVIATION,
    }

    public PushNotification withType(NotificationType type) {
        return this;
    }

    /**
     * Looks up each key in turn and passes the values, in key order, as varargs to
     * DeepLinkUtils.buildUriString. It returns null at the first missing key; for example, the
     * keys type, deviationid, commentid, notification_type with no commentid entry produce no
     * intent.
     */
    private static Intent buildIntentForUri(Context context, DeepLinkController$Route route, Map<String, String> pnParams, String... uriKeys) {
        final String tag = "PushNotification";

        String[] uriVarArgs = new String[uriKeys.length];
        for (int index = 0; index < uriKeys.length; index++) {
            String key = uriKeys[index];
            String value = pnParams.get(key);

            if (value == null) {
                Log.e(tag, "push notification - missing value for key {}, {}" + key + pnParams);
                return null;
            }

            uriVarArgs[index] = value;
        }

        Bundle bundle = new Bundle();
        // The URI travels as the pn_uri string extra on an intent that always targets
        // HomeActivity.
        bundle.putString("pn_uri", DeepLinkUtils.buildUriString(context, route, uriVarArgs));
        return new Intent(context, HomeActivity.class).putExtras(bundle);
    }

    static <T extends PushNotification> PushNotification fromMessage(Context ctx, RemoteMessage remoteMessage) {
        final String LOG_TAG = "PushNotification";

        if (remoteMessage == null) {
            return null;
        }

        final Map<String, String> pnParams = remoteMessage.getData();
        final String TYPE_KEY = "type";
        final String MESSAGE_KEY = "message";

        String pnTypeString = pnParams.get(TYPE_KEY);
        String pnMessage = pnParams.get(MESSAGE_KEY);
        // Both entries are required: type selects the route, and message becomes the notification
        // body and the in-app text.
        if (pnTypeString == null || pnMessage == null) {
            Log.e(LOG_TAG, "push notification error : type or message is null {} " + remoteMessage);
            return null;
        }

        final NotificationType type;
        try {
            type = NotificationType.valueOf(pnTypeString.toUpperCase(Locale.US));
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            return null;
        }

        PushNotificationBuilder builder = new PushNotificationBuilder()
                .setText(pnMessage)
                .setAppName(ctx.getResources().getString(R.string.app_name));
        Intent intent = null;

        switch (type) {
            case NOTE_RECEIVED:
                intent = buildIntentForUri(ctx, DeepLinkController$Route.NOTE, pnParams, "noteid");
                break;
            case WATCH:
                intent = buildIntentForUri(ctx, DeepLinkController$Route.USER_PROFILE, pnParams, "username");
                break;
            case COMMENT_DEVIATION:
            case DEVIATION_COMMENT_MENTIONS_DEVIATION:
            case DEVIATION_COMMENT_MENTIONS_USER:
                // Overwrites the incoming type entry with the kind of comment parent, because the
                // COMMENT route takes type as its first value. The original type name survives as
                // notification_type, for example comment_deviation.
                pnParams.put("type", "deviation");
                pnParams.put("notification_type", type.name().toLowerCase(Locale.US));
                intent = buildIntentForUri(ctx, DeepLinkController$Route.COMMENT, pnParams, TYPE_KEY, "deviationid", "commentid", "notification_type");
                break;
            case PROFILE_COMMENT_MENTIONS_DEVIATION:
            case PROFILE_COMMENT_MENTIONS_USER:
            case COMMENT_PROFILE:
                // Same pattern as the deviation case, but the parent is a profile, identified by
                // username.
                pnParams.put("type", "profile");
                pnParams.put("notification_type", type.name().toLowerCase(Locale.US));
                intent = buildIntentForUri(ctx, DeepLinkController$Route.COMMENT, pnParams, "type", "username", "commentid", "notification_type");
                break;
            case STATUS_COMMENT_MENTIONS_DEVIATION:
            case STATUS_COMMENT_MENTIONS_USER:
            case COMMENT_STATUS:
                // Same pattern again, with a status parent identified by statusid.
                pnParams.put("type", "status");
                pnParams.put("notification_type", type.name().toLowerCase(Locale.US));
                intent = buildIntentForUri(ctx, DeepLinkController$Route.COMMENT, pnParams, "type", "statusid", "commentid", "notification_type");
                break;
            case STATUS_MENTIONS_DEVIATION:
            case STATUS_MENTIONS_USER:
                // Status mentions open the status itself, so only statusid is needed.
                intent = buildIntentForUri(ctx, DeepLinkController$Route.STATUS, pnParams, "statusid");
                break;
            case COLLECT:
            case FAVOURITE:
            case DEVIATION_MENTIONS_USER:
            case FAVOURITE_MILESTONE:
            case DEVIATION_MENTIONS_DEVIATION:
                // Every type in this group opens a single deviation, identified by deviationid.
                intent = buildIntentForUri(ctx, DeepLinkController$Route.DEVIATION, pnParams, "deviationid");
                break;
        }

        Log.d(LOG_TAG, "push notification : received bundle {} " + remoteMessage.getData());

        // Reached only when buildIntentForUri hit a missing key, since every NotificationType
        // constant has a case in the switch above.
        if (intent == null) {
            Log.e(LOG_TAG, "push notification : could not build intent from this bundle");
            return null;
        }

        // Unread state changes only after an intent was built, so a message that fails to parse
        // leaves it untouched. NOTE_RECEIVED sets the notes flag, and every other type sets the
        // alerts flag.
        if (type == NotificationType.NOTE_RECEIVED) {
            GlobalStateData.INSTANCE.setUnreadNotes(true);
        } else {
            GlobalStateData.INSTANCE.setUnreadAlerts(true);
        }

        // Passes InAppManager the same intent that the system notification will open.
        InAppManager.INSTANCE.replaceLastNotification(
                type,
                pnMessage,
                intent
        );
        builder.setIntent(intent);
        return builder.build();
    }

    /**
     * Collects fields for the private constructor. Each setter returns the builder for chaining,
     * and any field left unset reaches the constructor as null.
     */
    public static final class PushNotificationBuilder {
        private String text;
        private Intent intent;
        private NotificationType type;
        private String appName;

        public PushNotificationBuilder() {
        }

        public PushNotification build() {
            return new PushNotification(this);
        }

        public PushNotificationBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public PushNotificationBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public PushNotificationBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }
    }
}
