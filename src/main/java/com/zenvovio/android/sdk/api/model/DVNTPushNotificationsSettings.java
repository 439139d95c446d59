/*
 * Models the push-notification settings as a wrapper around the "send" object, whose switches say
 * which events send a push. Gson maps both levels through the annotated names, and setters let the
 * client change each switch on a copy.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * The user's push-notification settings: which kinds of events send a push.
 */
public class DVNTPushNotificationsSettings implements Serializable {
    /**
     * Which favourites send a push: none, every one, or milestones only. toString is the value
     * the API takes.
     */
    public enum Favourite {
        /**
         * Gson matches these lowercase names when reading and writing. toString yields the same
         * words from name(), for example MILESTONES to "milestones".
         */
        @SerializedName("none")
        NONE,
        @SerializedName("every")
        EVERY,
        @SerializedName("milestones")
        MILESTONES;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Null when the response omits "send"; getSendSettings then returns null.
     */
    @SerializedName("send")
    DVNTSendPushNotificationsSettings sendSettings;

    public DVNTSendPushNotificationsSettings getSendSettings() {
        return sendSettings;
    }

    public void setSendSettings(DVNTSendPushNotificationsSettings sendSettings) {
        this.sendSettings = sendSettings;
    }

    /**
     * The "send" switches.
     */
    public static class DVNTSendPushNotificationsSettings implements Serializable {
        @SerializedName("note")
        boolean note;
        @SerializedName("comment_reply")
        boolean commentReply;
        @SerializedName("watcher")
        boolean watcher;
        @SerializedName("mention")
        boolean mention;
        /**
         * Unlike the other switches this is not a boolean but one of three levels, and it is null
         * if absent.
         */
        @SerializedName("favourite")
        Favourite favourite;

        public boolean getNote() {
            return note;
        }

        public boolean getCommentReply() {
            return commentReply;
        }

        public boolean getWatcher() {
            return watcher;
        }

        public boolean getMention() {
            return mention;
        }

        public Favourite getFavourite() {
            return favourite;
        }

        public void setNote(boolean note) {
            this.note = note;
        }

        public void setCommentReply(boolean commentReply) {
            this.commentReply = commentReply;
        }

        public void setWatcher(boolean watcher) {
            this.watcher = watcher;
        }

        public void setMention(boolean mention) {
            this.mention = mention;
        }

        public void setFavourite(Favourite favourite) {
            this.favourite = favourite;
        }
    }
}
