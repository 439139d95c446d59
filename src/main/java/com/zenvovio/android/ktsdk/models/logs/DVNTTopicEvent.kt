/*
 * Gson-mapped event with an id, a topic string and a free-form payload map keyed by string.
 */
package com.zenvovio.android.ktsdk.models.logs

import com.google.gson.annotations.SerializedName

data class DVNTTopicEvent(
    @SerializedName("id")
    val id: String,
    @SerializedName("topic")
    val topic: String,
    @SerializedName("payload")
    val payload: Map<String, Any>
)
