// Stand-in for the batch event-sender library (not served by any registry); written from its callers:
// events are queued in the storage service, sent in batches through the network service after
// sendInterval, deleted once the server says it received them, and events that are lost (refused by
// the server, or dropped when the queue overflows) are reported with an event built by the adapter.
package batch

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lava.LavaServiceException

open class Batcher<T : DVNTTopicEvent>(private val config: BatchConfig<T>) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val sending = Mutex()
    private var scheduled: Job? = null

    private fun log(message: String) = config.loggerCallback(TAG, message)

    /** Queues the event; it is sent with the next batch. */
    fun send(event: T) {
        scope.launch {
            config.storageService.insert(event)
            schedule()
        }
    }

    @Synchronized
    private fun schedule() {
        if (scheduled?.isActive == true) return
        scheduled = scope.launch {
            delay(config.sendInterval)
            flush()
        }
    }

    /** Sends what is queued, batch by batch, until the queue is empty or a send fails. */
    suspend fun flush() = sending.withLock {
        val storage = config.storageService
        val overflow = storage.count() - config.maxStoredEvents
        if (overflow > 0) {
            val lost = storage.list(overflow)
            storage.deleteOlderItems(overflow)
            report(lost, "queue overflow")
        }
        while (storage.count() > 0) {
            val batch = storage.list(config.batchSize)
            log("sending ${batch.size} events from ${config.batchEventAdapter.firstItemId(batch)}")
            try {
                val receivedUpTo = config.networkService.sendBatch(batch)?.toString() ?: break
                storage.deleteUpTo(receivedUpTo)
            } catch (e: LavaServiceException) {
                storage.deleteUpTo(batch.last().id)
                report(batch, "batch refused")
            } catch (e: Exception) {
                // kept for the next attempt
                log("send failed: $e")
                break
            }
        }
    }

    // The report goes out on its own, so that a refused report can't be reported again.
    private suspend fun report(lost: List<DVNTTopicEvent>, reason: String) {
        if (lost.isEmpty()) return
        log("lost ${lost.size} events: $reason")
        try {
            config.networkService.sendBatch(listOf(config.batchEventAdapter.buildReport(lost, reason)))
        } catch (e: Exception) {
            log("lost-events report failed: $e")
        }
    }

    companion object {
        private const val TAG = "Batcher"
    }
}
