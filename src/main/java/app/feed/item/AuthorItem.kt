/*
 * Wraps an author and an optional caption as a feed row whose holder type the caller chooses, and
 * makes row comparison also depend on count, caption, visibility and collapse state.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class AuthorItem(
        private val itemId: String,
        val count: Int,
        private val viewHolderType: FeedItemType,
        val author: DVNTUser,
        val caption: String? = null,
        val visible: Boolean = true,
        val collapsed: Boolean = true
) : FeedData() {

    override fun defaultTitle(): String {
        return itemId
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
    /**
     * Items match only if the base check passes and the other is an AuthorItem with equal count,
     * caption, visible and collapsed; the author is not compared.
     */
    override fun matches(other: FeedData): Boolean {
        return super.matches(other)
                && other is AuthorItem
                && other.count == count
                && other.caption == caption
                && visible == other.visible
                && collapsed == other.collapsed
    }
    /**
     * With the default collapsed=true this is false; visible=true, collapsed=false and a non-null
     * caption give true.
     */
    fun showsCaption(): Boolean {
        return visible && !collapsed && caption != null
    }
}
