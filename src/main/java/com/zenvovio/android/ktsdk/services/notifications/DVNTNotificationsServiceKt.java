/*
 * Holds the private prefix that every DVNTNotificationsService path begins with.
 */
package com.zenvovio.android.ktsdk.services.notifications;

public final class DVNTNotificationsServiceKt {
   private static final String PREFIX = "/api/v1/oauth2/messages";
}
