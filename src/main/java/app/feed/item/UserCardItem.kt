package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserCardItem(
        private val viewHolderType: FeedItemType,
        val user: DVNTUser,
        payload: Any?
) : FeedData(payload = payload) {

    /**
     * The user name serves as the title. The caller picks the view type.
     */
    override fun getDefaultTitle(): String {
        return user.userName
    }
    override fun getFeedItemType(): FeedItemType {
        return viewHolderType
    }

}
