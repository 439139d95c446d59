/*
 * Collects non-null key/value pairs into a payload. Build writes the pairs to a Crashlytics custom
 * key, passes the builder to the logger, and wraps the data in a DVNTTopicEvent with a fresh id.
 * All builders share the id counter through the companion, and access to it is synchronized on
 * that companion.
 */
package com.zenvovio.android.damobile.kt_utils.events

import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.internal.toHexString
import java.util.Date

open class TopicEventBuilder(private val topic: String, private val logger: BiEventLogger) {

    companion object {
        private var lastSecond: Long = 0
        private var sequence: Int = 0
    }

    // Id holds the current second in the high bits and a per-second counter in the low 31 bits.
    private fun nextId(): String = synchronized(Companion) {
        val second = Date().time / 1000
        if (lastSecond != second) {
            lastSecond = second
            sequence = 0
        }
        sequence += 1

        // For second 2 and sequence 1 the value is 0x100000001, which is emitted as the string
        // 100000001.
        val low = (lastSecond shl 31) or (sequence.toLong() and 0x7fffffff)
        low.toHexString()
    }

    val data: MutableMap<String, Any> = mutableMapOf()

    fun put(key: String, value: Any?) = apply {
        value?.let {
            data[key] = it
        }
    }

    open fun build(): DVNTTopicEvent {
        val dataLog = StringBuilder("\nCreating Topic Event:")
        for ((key, value) in data) {
            dataLog.append("\n$key -> $value")
        }
        FirebaseCrashlytics.getInstance().setCustomKey("data", dataLog.toString())
        logger.log(this)
        return DVNTTopicEvent(nextId(), topic, data)
    }
}
