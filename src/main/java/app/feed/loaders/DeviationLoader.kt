/*
 * Fixes BaseLoader's item type to DVNTDeviation and supplies the per-item lookups: the deviation
 * id serves as the item key, and the author name is the author's user name, or null when the
 * deviation has no author.
 */
package app.feed.loaders

import app.feed.item.FeedType
import com.zenvovio.android.damobile.data.FeedType as CacheType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

/**
 *  Helper class to reduce boilerplate in subclasses
 */
abstract class DeviationLoader<ParamClass : Any>(
    cacheKey: String,
    cacheType: CacheType,
    feedType: app.feed.item.FeedType
) :
    BaseLoader<ParamClass, DVNTDeviation>(cacheKey, cacheType, feedType) {

    override fun getItemKey(from: DVNTDeviation): String {
        return from.id
    }

    override fun getAuthorName(from: DVNTDeviation): String? {
        return from.author?.userName
    }
}
