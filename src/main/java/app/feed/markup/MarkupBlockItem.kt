package app.feed.markup

import app.feed.item.FeedData
import com.zenvovio.android.ktsdk.models.markup.MarkupRawBlock

abstract class MarkupBlockItem(itemId: String, block: MarkupRawBlock) : FeedData(null, itemId) {
    protected val key = block.key

    var isPinned = false
    var isHighlighted = false

    var feedData: Any? = null

    override fun defaultTitle(): String {
        // The block key makes titles differ between blocks that share a `name`.
        return this.name + this.key
    }

    override fun matches(other: FeedData): Boolean {
        // When both sides carry `FeedData`, the wrapped data must also match. Otherwise only the
        // base comparison applies.
        return if (this.feedData is FeedData && other is MarkupBlockItem && other.feedData is FeedData) {
            super.matches(other) && (this.feedData as FeedData).matches(other.feedData as FeedData)
        } else {
            super.matches(other)
        }
    }

    open suspend fun prepare() {

    }

    /**
     * If a block is suitable to be merged with the provided block, return a single block incorporating the data
     * from both blocks. If not, return an unmodified blockToAdd, or a completely different block.
     *
     * @param blockToAdd
     * @return MarkupBlockItem
     */
    open fun mergeWith(blockToAdd: MarkupBlockItem): MarkupBlockItem {
        return blockToAdd
    }
}
