/*
 * Records the reason, the count of lost events per topic, and the first and last ids in list
 * order.
 */
package com.zenvovio.android.damobile.kt_utils.events

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

class LostEventsEvent(events: List<DVNTTopicEvent>, reason: String, logger: BiEventLogger = DAMobileApplication.serviceLocator.biEventLogger)
    : DebugEvent("lost_events", logger) {

    companion object {}

    init {
        put("why", reason)

        val counts = mutableMapOf<String, Int>()
        events.forEach { event ->
            val topic: String = event.topic
            // Topics a, a, b yield {a=2, b=1}, and an empty list yields an empty map.
            counts[topic] = counts.getOrElse(topic) { 0 } + 1
        }
        put("lost_count", counts)
        // Calling first() would throw on an empty list.
        if (events.isNotEmpty()) {
            put("lost_event_range", arrayOf(events.first().id, events.last().id))
        }
    }
}
