/*
 * Tracks "more like this" deviations in memory, keyed by a root item id. insertMltDeviations
 * caches up to three new related deviations in CachedData, maps each one back to the root, and
 * splices their ids into the root's ordered list after the requesting item. appendMltDeviations
 * then expands a feed by placing each item's cached related deviations right after it. clearCache
 * drops all state once more than 300 related ids are tracked.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

object MltData {
    private val relatedIds = mutableMapOf<String, MutableList<String>>()
    private val sourceIds = mutableMapOf<String, String>()
    private val mltSourceById = mutableMapOf<String, String>()

    fun getMltSourceById() = mltSourceById

    suspend fun appendMltDeviations(deviations: List<DVNTDeviation>): List<DVNTDeviation> {
        val items = mutableListOf<DVNTDeviation>()
        val added = mutableSetOf<String>()

        deviations.forEach { item ->
            if (item.id !in added) {
                added.add(item.id)
                items.add(item)

                // Related items resolve to their root, so a related item shares the root's list.
                val sourceId = sourceIds[item.id] ?: item.id
                val mltIds = relatedIds[sourceId]

                // Ids whose cached object is missing or not a DVNTDeviation are skipped, and ids
                // already emitted are not repeated.
                mltIds?.let { itemIds ->
                    itemIds.mapNotNull { id ->
                        CachedData.getCachedObject(id)?.item as? DVNTDeviation
                    }.forEach { mltItem ->
                        if (added.add(mltItem.id)) items.add(mltItem)
                    }
                }
            }
        }

        return items
    }

    suspend fun clearCache() {
        if (sourceIds.size > 300) {
            sourceIds.clear()
            mltSourceById.clear()
            relatedIds.clear()
            CachedData.remove("mlt_cache")
        }
    }

    fun getRelatedIds(itemId: String): List<String> {
        val sourceId = sourceIds[itemId] ?: itemId
        val ids = relatedIds[sourceId]
        return ids?.let {
            // The root id is appended last to the returned copy.
            it.toMutableList().plus(sourceId)
        } ?: emptyList()
    }

    suspend fun insertMltDeviations(
        itemId: String,
        sourceId: String,
        deviations: List<DVNTDeviation>
    ): List<String> {
        val cacheKey = "mlt_cache"
        val source = sourceIds[itemId] ?: itemId
        val mltIds = relatedIds[source] ?: mutableListOf()

        // Already-tracked related ids are filtered out before take(3), so they never use up the
        // three slots.
        val newItems = deviations.filter { !sourceIds.contains(it.id) }
            .map { CachedObject(it.id, it.author.userName, it) }
            .take(3)

        CachedData.saveOrUpdateCachedObjects(newItems, cacheKey)

        val comments = newItems.map { comment ->
            sourceIds[comment.id] = source
            mltSourceById[comment.id] = sourceId
            comment.id
        }

        // When itemId is the root, indexOf gives -1, so the new ids go first. Otherwise they
        // follow itemId: for [a, b] with itemId a, they are inserted at index 1.
        mltIds.addAll(mltIds.indexOf(itemId) + 1, comments)
        relatedIds[source] = mltIds

        return comments
    }
}
