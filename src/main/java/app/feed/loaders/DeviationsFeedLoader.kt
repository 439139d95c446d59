/*
 * Base class for deviation feeds that page with a cursor; subclasses supply readData. This class
 * turns each page into feed items, keys each item by deviation id and reports the author's user
 * name. Flags stored in CachedData extras for each deviation decide how its card is shown.
 */
package app.feed.loaders

import app.feed.item.FeedData
import app.feed.item.FeedType
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

abstract class DeviationsFeedLoader(
        contentRefId: String,
        feedType: FeedType = FeedType.DEVIATION_FEED_ITEM
) : BaseLoader<String, DVNTDeviation>(
        contentRefId,
        feedType = feedType
) {

    override val initialKey: String?
        get() = "initial_cursor"

    override suspend fun convert(items: List<DVNTDeviation>, key: String): List<FeedData> {
        return items.mapNotNull { deviation ->
            val cachedObj = CachedData.getCachedObject(deviation.id)
            // Both flags fall back to false when there is no cached object, no extra map, or the
            // stored value is not a Boolean.
            val shouldShowComment = cachedObj?.extra?.get("should_show_comment") as? Boolean ?: false
            val hideMltSlider = cachedObj?.extra?.get("hide_mlt_slider") as? Boolean ?: false
            // mapNotNull drops any deviation for which createItem returns null. showLessLikeThis
            // is only enabled when this loader's cacheKey is "home_deviations".
            FeedData.createItem(
                    deviation = deviation,
                    feedType = feedType,
                    payload = key,
                    showLessLikeThis = cacheKey == "home_deviations",
                    showComments = shouldShowComment,
                    // the card's comment row and meter (collapsed), and the meter gone once used (showHeader)
                    showMatureTag = shouldShowComment,
                    isMature = hideMltSlider
            )
        }
    }

    override fun getItemKey(item: DVNTDeviation): String {
        return item.id
    }

    override fun getAuthorName(item: DVNTDeviation): String? {
        return item.author?.userName
    }

}
