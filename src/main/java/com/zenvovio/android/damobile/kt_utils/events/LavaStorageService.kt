/*
 * Persists topic events through the DAO returned by the database, and runs every call on the
 * injected dispatcher, which defaults to Dispatchers.IO. Insert converts each event to a
 * TopicEventEntity row, and list converts rows back to events. Ids cross that boundary as
 * hexadecimal strings that are parsed into Long keys.
 */
package com.zenvovio.android.damobile.kt_utils.events

import storage.EventStorage
import android.util.Log
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LavaStorageService(
        private val database: TopicEventDatabase,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventStorage {

    companion object {
        private const val TAG = "LavaStorageService"
    }

    override suspend fun deleteOlderItems(count: Int) {
        withContext(dispatcher) {
            val numberDeleted = database.topicEventDao().deleteOverflow(count)
            Log.d(TAG, "deleted $numberDeleted old items")
        }
    }

    override suspend fun insert(event: DVNTTopicEvent) {
        withContext(dispatcher) {
            database.topicEventDao().insert(TopicEventEntity.fromEvent(event))
            Log.d(TAG, "event ${event.id} has been saved")
        }
    }

    override suspend fun deleteUpTo(eventId: String) {
        withContext(dispatcher) {
            // The event id is read as base 16 to match the Long key that
            // TopicEventEntity.fromEvent writes, so a non-hex id throws NumberFormatException
            // here.
            val numberDeleted = database.topicEventDao().deleteUpTo(eventId.toLong(16))
            Log.d(TAG, "deleted $numberDeleted rows, older than $eventId")
        }
    }

    override suspend fun count() = withContext(dispatcher) {
        return@withContext database.topicEventDao().count()
    }

    override suspend fun list(count: Int) = withContext(dispatcher) {
        return@withContext database.topicEventDao().get(count).map { it.toTopicEvent() }
    }
}
