/*
 * Holds five private keys shaped like form field names, send[...], for comment replies,
 * favourites, mentions, notes and watchers.
 */
package com.zenvovio.android.ktsdk.services.common;

public final class DVNTUtilServiceImplKt {
   private static final String SEND_COMMENT_REPLY = "send[comment_reply]";
   private static final String SEND_FAVOURITE = "send[favourite]";
   private static final String SEND_MENTION = "send[mention]";
   private static final String SEND_NOTE = "send[note]";
   private static final String SEND_WATCHER = "send[watcher]";
}
