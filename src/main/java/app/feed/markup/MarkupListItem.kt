/*
 * Builds list-item text blocks whose order numbers run across consecutive blocks through a
 * per-item map from depth to counter.
 */
package app.feed.markup

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlockType
import com.zenvovio.android.ktsdk.models.markup.MarkupRawEntityBase

class MarkupListItem(cacheKey: String?, itemId: String, block: MarkupRawBlock, entities: Map<Int, MarkupRawEntityBase>, pageType: PageType) : MarkupTextDataBase(cacheKey, itemId, block, entities, pageType) {
    override val feedItemType: FeedItemType
    val depth: Int
    val orderNumber: Int
        get() = orderCounters[depth] ?: 0

    private val orderCounters = mutableMapOf<Int, Int>()

    init {
        feedItemType = when (pageType) {
            PageType.POST -> FeedItemType.MARKUP_LIST_TEXT
            PageType.COMMENT -> FeedItemType.COMMENT_MARKUP_LIST_TEXT
        }

        depth = block.depth
        orderCounters[depth] = if (block.type == MarkupRawBlockType.ORDERED_LIST_ITEM) 1 else 0
    }

    /**
     * Runs only when both items are ordered, so an unordered item breaks the chain and the next
     * ordered one starts again at 1. Example: a second depth-0 item receives {0:1}, then its
     * counter becomes 2. A depth-1 child after depth-0 item 1 still shows 1, but the parent entry
     * it carries becomes 2, ready for the next depth-0 item.
     */
    override fun mergeWith(blockToAdd: MarkupBlockItem): MarkupBlockItem {
        if (blockToAdd is MarkupListItem
                && blockToAdd.orderNumber > 0
                && orderNumber > 0
        ) {
            val orderCounters = blockToAdd.orderCounters

            orderCounters.putAll(this.orderCounters.filter { entry -> entry.key <= depth }.toMap())
            // Increment counter for depth
            orderCounters[depth] = (orderCounters[depth] ?: 0).plus(1)

            return blockToAdd
        }
        return blockToAdd
    }
}
