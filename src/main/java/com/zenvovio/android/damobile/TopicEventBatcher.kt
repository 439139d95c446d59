/*
 * Binds the generic Batcher to DVNTTopicEvent so the locator can hold a concrete batcher type.
 */
package com.zenvovio.android.damobile

import batch.Batcher
import batch.BatchConfig
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

class TopicEventBatcher(config: BatchConfig<DVNTTopicEvent>) : Batcher<DVNTTopicEvent>(config)
