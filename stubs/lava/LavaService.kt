// Stand-in for the batch event-sender library's network side (not served by any registry); written
// from its callers in kt_utils/events (LavaNetworkService, EventReportAdapter).
package lava

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

interface LavaService {
    /** Sends one batch; returns the id of the last event the server received, or null. */
    suspend fun sendBatch(input: List<DVNTTopicEvent>): Any?
}

/** The server refused the batch as malformed: sending it again can't succeed. */
class LavaServiceException : Exception()

interface ReportFormatter {
    fun firstItemId(items: List<DVNTTopicEvent>): String?

    /** An event that reports [items] as lost, for [message]'s reason. */
    fun buildReport(items: List<DVNTTopicEvent>, message: String): DVNTTopicEvent
}
