/*
 * Card row for a user, titled by userName, with the holder type chosen by the caller and the
 * payload handed to the base class.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserCardItem(
        private val viewHolderType: FeedItemType,
        val user: DVNTUser,
        payload: Any?
) : FeedData(payload) {

    override fun defaultTitle(): String {
        return user.userName
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }

}
