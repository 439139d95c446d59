/*
 * Groups a list of child feed items into one row, with an id and view type set by the caller.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class NestedCardsItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val cards: List<FeedData>
) : FeedData() {

    override fun defaultTitle() = itemId
    override val feedItemType = viewType

    /**
     * Requires equal sizes, then stops at the first index where the children do not match. For
     * example, [a, b] against [a, c] fails at index 1.
     */
    override fun matches(other: FeedData): Boolean {
        if (other !is NestedCardsItem || cards.size != other.cards.size) return false
        cards.forEachIndexed { index, card ->
            if (!card.matches(other.cards[index])) return false
        }
        return super.matches(other)
    }
}
