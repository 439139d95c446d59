// Stand-in for the batch event-sender library's storage interface (not served by any registry);
// written from its one implementation, kt_utils/events/LavaStorageService.
package storage

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

/** A queue of events kept until the server has received them, oldest first. */
interface EventStorage {
    suspend fun insert(event: DVNTTopicEvent)

    /** The oldest [count] events, oldest first. */
    suspend fun list(count: Int): List<DVNTTopicEvent>

    suspend fun count(): Int

    /** Drops every event up to and including [eventId]. */
    suspend fun deleteUpTo(eventId: String)

    /** Drops the [count] oldest events. */
    suspend fun deleteOlderItems(count: Int)
}
