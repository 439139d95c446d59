/*
 * Base for deviation feeds paged by integer offset from 0. Subclasses supply readData, and this
 * class turns each page into torpedo feed items whose payload is that page's offset.
 */
package app.feed.loaders

import app.feed.item.FeedData
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

abstract class DeviationPageLoader(cacheKey: String) :
    DeviationLoader<Int>(cacheKey, FeedType.FEED_PRIMARY, app.feed.item.FeedType.TORPEDO) {

    override val initialKey: Int
        get() = 0

    override suspend fun convert(list: List<DVNTDeviation>, page: Int): List<FeedData> {
        return toFeedItems(list, page)
    }

    protected suspend fun toFeedItems(list: List<DVNTDeviation>, index: Int): List<FeedData> {
        // Deviations that createItem rejects with null are skipped.
        return list.mapNotNull {
            FeedData.createItem(
                deviation = it,
                feedType = app.feed.item.FeedType.TORPEDO,
                payload = index
            )
        }
    }
}
