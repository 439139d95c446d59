/*
 * Passes "dbg" to TopicEventBuilder and records the given type under "type".
 */
package com.zenvovio.android.damobile.kt_utils.events

open class DebugEvent(
    type: String,
    logger: BiEventLogger,
) : TopicEventBuilder("dbg", logger) {
    init {
        put("type", type)
    }

    companion object
}
