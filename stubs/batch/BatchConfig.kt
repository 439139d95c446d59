// Stand-in for the batch event-sender library (not served by any registry); written from its callers,
// ServiceLocator and TopicEventBatcher.
package batch

import lava.LavaService
import lava.ReportFormatter
import storage.EventStorage

class BatchConfig<T>(
    val storageService: EventStorage,
    val networkService: LavaService,
    val batchEventAdapter: ReportFormatter,
    /** Milliseconds to wait after an event before sending, so that events close together go as one batch. */
    val sendInterval: Long,
    val loggerCallback: (tag: String, message: String?) -> Unit,
    val batchSize: Int = 50,
    /** Events kept while the server can't be reached; beyond this the oldest are dropped and reported. */
    val maxStoredEvents: Int = 1000
)
