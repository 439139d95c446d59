/*
 * Gson maps each feedback message type string from the API onto one of these constants through its
 * @SerializedName value. The JSON sees only the annotation strings, not the constant names.
 */
package com.zenvovio.android.ktsdk.models;

import com.google.gson.annotations.SerializedName;

public enum DVNTFeedbackMessageType {
    // Feedback types of messages
    @SerializedName("feedback.watch")
    FEEDBACK_WATCH,
    @SerializedName("feedback.comment")
    FEEDBACK_COMMENT,
    @SerializedName("feedback.reply")
    FEEDBACK_REPLY,
    @SerializedName("feedback.favourite")
    FEEDBACK_FAVOURITE,
    @SerializedName("feedback.collect")
    FEEDBACK_COLLECT,

    // Mention messages
    @SerializedName("mention.comment_mentions_deviation")
    MENTION_COMMENT_MENTIONS_DEVIATION,
    @SerializedName("mention.comment_mentions_user")
    MENTION_COMMENT_MENTIONS_USER,
    @SerializedName("mention.deviation_mentions_deviation")
    MENTION_DEVIATION_MENTIONS_DEVIATION,
    @SerializedName("mention.deviation_mentions_user")
    MENTION_DEVIATION_MENTIONS_USER,
    @SerializedName("mention.status_mentions_deviation")
    MENTION_STATUS_MENTIONS_DEVIATION,
    @SerializedName("mention.status_mentions_user")
    MENTION_STATUS_MENTIONS_USER,

    /**
     * The JSON strings here are shorter than the constant names, so a constant can be renamed
     * freely but the annotation strings must match the server exactly.
     */
    @SerializedName("feedback.dd_to_author")
    FEEDBACK_DD_GIVEN_TO_AUTHOR,
    @SerializedName("feedback.dd_to_suggester")
    FEEDBACK_DD_GIVEN_TO_SUGGESTER,
}
