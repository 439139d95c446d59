/*
 * Read-only session snapshot filled by Gson, with no setters. It holds unread counts and the
 * session user's basic profile. counts, user and verified have no @SerializedName, so Gson's field
 * naming decides their JSON keys.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DVNTSession implements Serializable {
    DVNTSessionCounts counts;
    DVNTSessionUser user;

    public DVNTSessionCounts getCounts() {
        return counts;
    }
    public DVNTSessionUser getUser() {
        return user;
    }

    public static class DVNTSessionCounts implements Serializable {
        @SerializedName("notes")
        Integer unreadNotesCount;
        /**
         * The feedback key fills the notifications count.
         */
        @SerializedName("feedback")
        Integer unreadNotificationsCount;

        public Integer getUnreadNotesCount() {
            return unreadNotesCount;
        }

        public Integer getUnreadNotificationsCount() {
            return unreadNotificationsCount;
        }

    }

    public static class DVNTSessionUser implements Serializable {
        @SerializedName("symbol_class")
        String userType;
        @SerializedName("userid")
        String userUUID;
        @SerializedName("username")
        String userName;
        @SerializedName("usericon")
        String userIconUrl;
        /**
         * Every field here is boxed, so each getter returns null when its key is absent.
         */
        @SerializedName("is_minor")
        Boolean isMinor;
        Boolean verified;

        /**
         * Returns the is_minor value.
         */
        public Boolean getMinor() {
            return isMinor;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserUUID() {
            return userUUID;
        }

        public Boolean getVerified() {
            return verified;
        }
    }
}
