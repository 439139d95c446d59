/*
 * Maps the dotted notification type strings to enum constants through Gson's SerializedName. For
 * example, the JSON value feedback.comment becomes FEEDBACK_COMMENT. The values fall into a
 * feedback group and a mention group, and each mention name says what mentions what. Under Gson's
 * usual enum handling, a string not listed here reads as null.
 */
package com.zenvovio.android.ktsdk.models.notifications;

import com.google.gson.annotations.SerializedName;

public enum DVNTFeedbackMessageType {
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
     * These two serialized names end in dd_to_author and dd_to_suggester, which differ from the
     * constant names. Match on the string, not the constant name.
     */
    @SerializedName("feedback.dd_to_author")
    FEEDBACK_DD_GIVEN_TO_AUTHOR,

    @SerializedName("feedback.dd_to_suggester")
    FEEDBACK_DD_GIVEN_TO_SUGGESTER,

    @SerializedName("feedback.whats_new")
    FEEDBACK_WHATS_NEW
}
