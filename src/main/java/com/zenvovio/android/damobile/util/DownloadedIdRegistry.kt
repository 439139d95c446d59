/*
 * Holds deviation ids in an in-memory set, so adding a duplicate has no effect and nothing
 * survives a process restart.
 */
package com.zenvovio.android.damobile.util

import java.util.HashSet

/**
 * Keeps a set of deviation ids.
 */
object DownloadedIdRegistry {
    private val deviationIds = HashSet<String>()

    fun addId(deviationId: String) {
        deviationIds.add(deviationId)
    }

    fun containsId(deviationId: String) = deviationIds.contains(deviationId)

    fun removeId(deviationId: String) {
        deviationIds.remove(deviationId)
    }
}
