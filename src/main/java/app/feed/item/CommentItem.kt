/*
 * Wraps one comment with its nesting depth and its collapse, selection and highlight state.
 * defaultTitle uses the comment id, and matches compares the display fields read from the comment.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.comments.DVNTComment

class CommentItem(
    val comment: DVNTComment,
    val depth: Int = 0,
    val isRepliesCollapsed: Boolean = false,
    val isSelected: Boolean = false,
    val isMine: Boolean = false,
    var highlightMode: HighlightMode = HighlightMode.NONE,
    extra: Any? = null,
    val isNew: Boolean = false,
    val indent: Int = 0,
) : FeedData(extra) {

    /**
     * These four are read from comment once, when the item is built, so matches compares the state
     * each item was built with.
     */
    val isLiked = comment.liked
    val likeCount = comment.likes
    val isFeatured = comment.featured
    val hiddenReason = comment.hidden ?: ""

    override fun defaultTitle() = comment.commentId
    override val feedItemType = FeedItemType.COMMENT

    /**
     * On top of super.matches, items differ when like, feature, hidden or highlight state differs.
     * Depth, selection and the other constructor flags are not compared here.
     */
    override fun matches(other: FeedData): Boolean =
        super.matches(other) &&
                other is CommentItem &&
                isLiked == other.isLiked &&
                likeCount == other.likeCount &&
                isFeatured == other.isFeatured &&
                hiddenReason == other.hiddenReason &&
                highlightMode == other.highlightMode

    // Every third nesting level shows the replies of a comment that has any, unless collapsed
    fun shouldShowReplies(): Boolean {
        // Depth 3 with 2 replies and not collapsed gives true. Depth 0 or 4 gives false. A null
        // repliesCount counts as zero.
        return depth > 0 && depth % 3 == 0 && (comment.repliesCount ?: 0) > 0 && !isRepliesCollapsed
    }
}
