/*
 * Holds one feedback notification as read by Gson from these JSON keys, where several messages may
 * be grouped into a stack with an id and count. An existing instance can be overwritten in place
 * with fillFrom, and getUniqueId and isRollup give a key and a grouped-or-single check built from
 * the stack fields.
 */
package com.zenvovio.android.ktsdk.models.notifications

import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.annotations.SerializedName

import java.io.Serializable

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
    @SerializedName("collection") var collection: DVNTGallection? = null,
    @SerializedName("is_new") var isNew: Boolean? = null
): Serializable {

    /**
     * Copies every field; nested objects are shared by reference, not duplicated.
     */
    fun fillFrom(from: DVNTNotification) {
        // Assigning in place keeps this same instance, so anything already holding a reference to
        // it sees the copied values.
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

    fun getUniqueId() : String {
        // A stacked entry is keyed by its stackId; with stackId null and messageId "m1", the
        // result is "m1".
        return stackId ?: messageId
    }

    /**
     * @return whether there are more than 1 feedback in the stack
     */
    fun isRollup(): Boolean {
        // A null count is treated as 0, so a missing count or a count of 1 gives false, while a
        // count of 2 gives true.
        return (count ?: 0) > 1
    }
}
