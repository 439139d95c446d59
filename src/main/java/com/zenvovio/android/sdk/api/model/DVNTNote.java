/*
 * Models a note and the marks that can be set on it. Gson fills the fields, the client can flip
 * the unread and starred flags locally, and getFormattedBodyMessage turns the HTML body into plain
 * text. Equality and hashing use noteId only, so a note whose flags changed still matches its
 * older copy.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A note (private message): sender, recipients, subject, preview and body, and its read, starred
 * and sent state. Two notes are equal when their ids are.
 */
public class DVNTNote implements Serializable {
    /**
     * The marks a note can be given; toString is the value the API takes.
     */
    public enum Mark {
        READ("read"),
        UNREAD("unread"),
        STARRED("starred"),
        /**
         * The value is "notstarred", with no underscore, so it is stored explicitly rather than
         * derived from name().
         */
        NOT_STARRED("notstarred"),
        SPAM("spam");

        private final String value;

        Mark(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @SerializedName("noteid")
    String noteId;
    @SerializedName("ts")
    String timeStamp;
    @SerializedName("unread")
    boolean isUnread;
    @SerializedName("starred")
    boolean isStarred;
    @SerializedName("sent")
    boolean isSent;
    @SerializedName("subject")
    String subject;
    @SerializedName("preview")
    String preview;
    @SerializedName("body")
    String body;
    @SerializedName("user")
    DVNTUser user;
    @SerializedName("recipients")
    DVNTUser.List recipients;

    public String getNoteId() {
        return noteId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean getIsUnread() {
        return isUnread;
    }

    public boolean getIsStarred() {
        return isStarred;
    }

    public boolean getIsSent() {
        return isSent;
    }

    public String getSubject() {
        return subject;
    }

    public String getPreview() {
        return preview;
    }

    public String getBody() {
        return body;
    }

    public DVNTUser getUser() {
        return user;
    }

    public DVNTUser.List getRecipients() {
        return recipients;
    }

    /**
     * Local changes only; the unread and starred flags take no part in equals or hashCode.
     */
    public void setIsUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    public void setIsStarred(boolean isStarred) {
        this.isStarred = isStarred;
    }

    /**
     * The body as plain text, for quoting in a reply: line breaks kept, tags dropped and the
     * common entities decoded.
     */
    public String getFormattedBodyMessage() {
        // A missing body yields an empty string rather than null, so callers can append the result
        // directly.
        if (body == null) {
            return "";
        }
        // Breaks and paragraph ends become newlines before all other tags are stripped; in the
        // other order they would be deleted with no newline. For example "a<br/>b</p>" becomes
        // "a\nb\n", and "<b>x</b>" becomes "x".
        String text = body.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p>", "\n")
                .replaceAll("<[^>]*>", "");
        // &amp; is decoded last so that text like "&amp;lt;" ends as "&lt;" and is not decoded a
        // second time into "<".
        text = text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
        // Trimming drops surrounding whitespace, such as the newline a closing </p> leaves at the
        // end.
        return text.trim();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTNote)) return false;
        String otherId = ((DVNTNote) o).noteId;
        return noteId == null ? otherId == null : noteId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return noteId == null ? 0 : noteId.hashCode();
    }

    public static class List extends ArrayList<DVNTNote> {
    }
}
