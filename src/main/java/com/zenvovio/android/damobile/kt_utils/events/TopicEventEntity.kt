/*
 * Maps topic events to rows of the topic_events table and back. The hex event id is stored as a
 * Long primary key, and the payload is stored as a JSON string that the shared Gson instance
 * writes and reads.
 */
package com.zenvovio.android.damobile.kt_utils.events

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import com.google.gson.reflect.TypeToken
import okhttp3.internal.toHexString

@Entity(tableName = "topic_events")
data class TopicEventEntity(
        @PrimaryKey @ColumnInfo(name = "_id")
        val id: Long,
        val topic: String,
        val payload: String
) {
    companion object {
        fun fromEvent(topicEvent: DVNTTopicEvent) = TopicEventEntity(topicEvent.id.toLong(16), topicEvent.topic, DAMobileApplication.serviceLocator.gson.toJson(topicEvent.payload))
    }

    /**
     * Subclassing TypeToken keeps the generic Map type available to Gson at runtime.
     */
    private class PayloadTypeToken : TypeToken<Map<String, Any?>>()

    fun toTopicEvent() = DVNTTopicEvent(id.toHexString(), topic, DAMobileApplication.serviceLocator.gson.fromJson(payload, PayloadTypeToken().type) as Map<String, Any>)
}
