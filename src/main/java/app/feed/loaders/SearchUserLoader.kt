/*
 * Searches users by a query using cursor paging, where the initial key stands for the first page
 * and is sent to the API as no cursor at all. Reading the first page stores the total result count
 * in CachedData.bundles under the cache key. Converting that page then puts a count item before
 * the user cards.
 */
package app.feed.loaders

import android.util.Log
import androidx.core.os.bundleOf
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.FeedResultCountItem
import app.feed.item.UserCardItem
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class SearchUserLoader(cacheKey: String, private val searchKey: String) : UserListLoader<String>(cacheKey) {
    override val listType: FeedItemType
        get() = FeedItemType.DEVIANT_SEARCH_USER

    override val initialKey: String
        get() = "initial_cursor"

    override suspend fun convert(result: List<DVNTUser>, key: String): List<FeedData> =
        result.map { UserCardItem(listType, it, key) }.toMutableList<FeedData>().also {
            if (key == initialKey) {
                // If no bundle was stored, the first page shows no count item.
                val bundle = CachedData.bundles[cacheKey] ?: return@also
                val totalCount = bundle.getInt(TOTAL_KEY)
                it.add(0, FeedResultCountItem(totalCount))
            }
        }

    override suspend fun readData(key: String): FeedResponse<String, DVNTUser> {
        val realCursor = key.takeIf { it != initialKey }
        return apiClient.browse.searchDeviants(searchKey, realCursor).apply {
            if (key == initialKey) {
                // A missing total is stored as 0.
                CachedData.bundles[cacheKey] = bundleOf(TOTAL_KEY to (total ?: 0))
            }
        }.let {
            // Null users give an empty page, and the response's next cursor becomes the next key.
            FeedResponse<String, DVNTUser>(it.nextCursor, it.users ?: emptyList()).also { page ->
                Log.d(
                    "DeviantSearchLoader",
                    "Got page $key (${page.result.size} items) from network."
                )
            }
        }
    }

    companion object {
        const val TOTAL_KEY = "total_count"
    }
}
