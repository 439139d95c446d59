/*
 * Maps each user to a user card of listType, passing along the page parameter; a user's name
 * serves as both item key and author name.
 */
package app.feed.loaders

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.UserCardItem
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

abstract class UserListLoader<ParamClass : Any>(cacheKey: String) :
    BaseLoader<ParamClass, DVNTUser>(cacheKey, FeedType.FEED_SECONDARY) {

    /**
     * Subclasses override this to show users with a different card type.
     */
    open val listType = FeedItemType.USER_IN_LIST

    override suspend fun convert(list: List<DVNTUser>, feedType: ParamClass): List<FeedData> {
        return list.map { UserCardItem(listType, it, feedType) }
    }

    override fun getItemKey(from: DVNTUser): String {
        return from.userName
    }

    override fun getAuthorName(from: DVNTUser) = from.userName
}
