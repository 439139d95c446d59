/*
 * Records one BI event as its name, its remaining payload map and a timestamp string. Equality and
 * hashing cover all three fields, and the payload compares by map equality, so the order of its
 * entries does not matter.
 */
package com.zenvovio.android.damobile.kt_utils.events

class BiEventLog(
    val event: String,
    val payload: Map<String, Any?>,
    val timestamp: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiEventLog) return false

        if (this.event != other.event) return false
        if (this.payload != other.payload) return false
        if (this.timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.event.hashCode()
        result = 31 * result + this.payload.hashCode()
        result = 31 * result + this.timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "BiEventLog(event=$event, payload=$payload, timestamp=$timestamp)"
    }
}
