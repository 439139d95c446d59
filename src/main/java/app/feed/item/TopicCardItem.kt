/*
 * Topic card row titled by the topic's canonicalName, with a fixed TOPIC_CARD holder type.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.pxSize
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.ktsdk.models.DVNTTopic

class TopicCardItem(
        val topic: DVNTTopic,
        payload: Any?
) : FeedData(payload) {

    /**
     * Integer division of screen width by the item width, e.g. 1080 px over 350 px gives 3; a
     * screen narrower than one item gives 0, raised to 1.
     */
    val columns = (DisplayUtils.getScreenWidthPx() / R.dimen.collection_item_width.pxSize).coerceAtLeast(1)

    override fun defaultTitle(): String {
        return topic.canonicalName
    }
    override val feedItemType: FeedItemType get() {
        return FeedItemType.TOPIC_CARD
    }

    /**
     * The span also truncates, so 7 columns give 17.
     */
    init {
        // With 3 columns this sets 40; columns is never below 1.
        spanSize.set(120 / columns)
    }
}
