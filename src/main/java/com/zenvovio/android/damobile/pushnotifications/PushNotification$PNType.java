/*
 * Enumerates the kinds of push notification that a PushNotification$Builder can hold in its type
 * field, covering notes, watches, favourites, collections, comments and mentions.
 */
package com.zenvovio.android.damobile.pushnotifications;

public enum PushNotification$PNType{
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
    DEVIATION_MENTIONS_DEVIATION;
    
    /**
     * Enum constructors are private anyway; this one takes no arguments, so the constants carry no
     * data beyond their identity and order.
     */
    private PushNotification$PNType(){    
    }
}
