/*
 * Holds one feedback message as mutable, Gson-mapped fields that are all optional except
 * messageId. fillFrom overwrites every field of an existing instance with another message's
 * values, so a held object can be refreshed in place. uniqueId picks a stable key for the message
 * from those same fields.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.user.DVNTGallectionV2
import com.zenvovio.android.sdk.api.model.DVNTComment
import com.zenvovio.android.sdk.api.model.DVNTDeviation
import com.zenvovio.android.sdk.api.model.DVNTUser
import com.zenvovio.android.sdk.api.model.DVNTUserStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Class representation of a feedback message
 */
data class DVNTNotification(
        @SerializedName("stackid") var stackId: String? = null,
        @SerializedName("stack_count") var count: Int? = null,
        @SerializedName("type") var type: DVNTFeedbackMessageType? = null,
        @SerializedName("messageid") var messageId: String = "",
        @SerializedName("orphaned") var orphaned: Boolean? = null,
        @SerializedName("ts") var timestamp: String? = null,
        @SerializedName("originator") var originator: DVNTUser? = null,
        @SerializedName("subject") var subject: DVNTFeedbackSubject? = null,
        @SerializedName("profile") var profile: DVNTUser? = null,
        @SerializedName("deviation") var deviation: DVNTDeviation? = null,
        @SerializedName("status") var status: DVNTUserStatus? = null,
        @SerializedName("comment") var comment: DVNTComment? = null,
        @SerializedName("collection") var collection: DVNTGallectionV2? = null,
        @SerializedName("is_new") var isNew: Boolean? = null
) : Serializable {
    /**
     * Copy a different message into this class
     */
    fun fillFrom(from: DVNTNotification) {
        // Plain assignment shares references, so nested objects such as deviation or comment are
        // not cloned, and a null in from clears the value held here.
        stackId = from.stackId
        count = from.count
        type = from.type
        messageId = from.messageId
        orphaned = from.orphaned
        timestamp = from.timestamp
        originator = from.originator
        subject = from.subject
        profile = from.profile
        deviation = from.deviation
        status = from.status
        comment = from.comment
        collection = from.collection
        isNew = from.isNew
    }

    /**
     * Stacked messages are keyed by stackId, and a null stackId falls back to messageId. For
     * example, stackId null and messageId "m1" gives "m1".
     */
    val uniqueId: String
        get() = stackId ?: messageId
}
