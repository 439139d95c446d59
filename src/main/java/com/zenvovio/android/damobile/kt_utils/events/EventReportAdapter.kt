/*
 * Adapts event lists to lava's ReportFormatter: the first item's id names a batch, or null if the
 * list is empty, and reports come from reportCreator, which is LostEventFactory by default.
 */
package com.zenvovio.android.damobile.kt_utils.events

import lava.ReportFormatter
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

class EventReportAdapter(
    private val reportCreator: TopicEventFinder = LostEventFactory()
) : ReportFormatter {
    override fun firstItemId(items: List<DVNTTopicEvent>): String? {
        return items.firstOrNull()?.id
    }

    override fun buildReport(
        items: List<DVNTTopicEvent>,
        message: String
    ): DVNTTopicEvent {
        return reportCreator.findEvent(items, message)
    }
}
