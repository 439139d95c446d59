/*
 * Keeps an in-memory, newest-first history of BI events while the log preference is on. Each entry
 * stores the builder's data without its "e" event name, together with the current local time.
 */
package com.zenvovio.android.damobile.kt_utils.events

import android.util.Log
import com.zenvovio.android.damobile.util.AppPreferences
import java.time.LocalDateTime

class BiEventLogger {
    val logs: MutableList<BiEventLog> = mutableListOf()

    fun log(creator: TopicEventBuilder) {
        if (!AppPreferences.isLogBiEventEnabled()) {
            return
        }

        Log.d("BiEventLogger", "Logging BI Event")

        val event = creator.data.get("e") as? String ?: "No event string"
        val payload = creator.data.toMutableMap() as MutableMap<String, Any?>

        payload.remove("e")

        val dateTime = LocalDateTime.now().toString()
        val biEventLog = BiEventLog(event, payload, dateTime)

        // The newest entry goes first, and once the list passes 1000 entries the last, oldest one
        // is dropped.
        logs.add(0, biEventLog)
        if (logs.size > 1000) {
            logs.removeAt(logs.size - 1)
        }
    }
}
