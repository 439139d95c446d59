/*
 * Turns each page of posts into feed items. A post may carry a journal, a status or both, and a
 * journal's items are emitted before its status's items. A post is forced open when its id is in
 * expandedPostIds. A journal shows comments when the cached object stored under its key says so.
 * Null items are dropped, and a post box item is put first when required. convert and getItemKey
 * both use keyFor, so the cache key read for a journal matches the item key.
 */
package app.feed.loaders

import app.feed.item.FeedData
import app.feed.item.PostBoxItem
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection

abstract class BrowsePagedPostsLoader(cacheKey: String, private val expandedPostIds: List<String>) :
    BaseLoader<String, DVNTPost>(cacheKey) {

    override suspend fun convert(
        list: List<DVNTPost>,
        cursor: String
    ): List<FeedData> {
        return flow {
            for (post in list) {
                post.journal?.let { journal ->
                    val journalKey = KEYS.keyFor(journal.id)
                    // Falls back to false when nothing is cached, the extras lack the entry, or
                    // the value is not a Boolean.
                    val shouldShowComment =
                        CachedData.getCachedObject(journalKey)?.extra?.get("should_show_comment") as? Boolean
                            ?: false
                    emitAll(
                        FeedData.fromDeviationFlow(
                            deviation = journal,
                            data = cacheKey,
                            payload = cursor,
                            forceExpanded = expandedPostIds.contains(journal.id),
                            showMatureTag = true,
                            showComments = shouldShowComment
                        )
                    )
                }

                post.status?.let {
                    emitAll(
                        FeedData.fromStatusFlow(
                            status = it,
                            data = cacheKey,
                            payload = cursor,
                            forceExpanded = expandedPostIds.contains(it.statusId)
                        )
                    )
                }

            }
        }.filterNotNull().toCollection(mutableListOf()).also {
            // The post box header only goes on top of the first page
            if (showsHeader() && cursor == initialKey)
                it.add(0, PostBoxItem())
        }
    }

    override fun getItemKey(from: DVNTPost): String {
        // A journal id "abc" gives "post_abc". A post with neither a journal nor a status gives
        // "post_unknown", so all such posts share one key.
        val itemId = from.journal?.id ?: from.status?.statusId ?: "unknown"
        return KEYS.keyFor(itemId)
    }

    override fun getAuthorName(from: DVNTPost): String? {
        // The journal's author wins over the status's. The result is null when neither is present.
        return from.journal?.author?.userName ?: from.status?.author?.userName
    }

    protected abstract fun showsHeader(): Boolean

    /**
     * convert compares the cursor with this value to tell that it is building the first page.
     */
    override val initialKey: String
        get() = "initial_cursor"

    companion object KEYS {
        fun keyFor(itemId: String) = "post_$itemId"
    }
}
