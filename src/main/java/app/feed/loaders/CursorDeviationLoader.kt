/*
 * Base for deviation feeds paged by string cursor from the "initial_cursor" sentinel, turning each
 * deviation into a torpedo feed item that carries its page cursor.
 */
package app.feed.loaders

import app.feed.item.FeedData
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

abstract class CursorDeviationLoader(cacheKey: String) :
    DeviationLoader<String>(cacheKey, FeedType.FEED_PRIMARY, app.feed.item.FeedType.TORPEDO) {

    override suspend fun convert(list: List<DVNTDeviation>, page: String): List<FeedData> {
        return toFeedItems(list, page)
    }

    protected suspend fun toFeedItems(
        list: List<DVNTDeviation>,
        cursor: String
    ): List<FeedData> {
        // Deviations for which createItem returns null are dropped, so a page can yield fewer
        // items than it fetched.
        return list.mapNotNull { FeedData.createItem(it, app.feed.item.FeedType.TORPEDO, cursor) }
    }

    override val initialKey: String
        get() = "initial_cursor"
}
