/*
 * Builds a LostEventsEvent from the given items and message and returns the finished event.
 */
package com.zenvovio.android.damobile.kt_utils.events

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

class LostEventFactory : TopicEventFinder {
    override fun findEvent(items: List<DVNTTopicEvent>, message: String): DVNTTopicEvent = LostEventsEvent(items, message).build()
}
