/*
 * Renders one comment row of a feed and sends each tap to the FeedViewClickListener as a
 * FeedAction. bind takes a CommentItem and fills the header (date, more-options), the footer
 * (reply, animated like, thread and show-more links), the author label and avatar, the colors and
 * the indentation. The Bundle passed to bind gets the comment id and item, and every click handler
 * then sends that same object, so keys added by one handler stay in it for later actions. bind
 * reads the header and footer flags to skip sections and size padding, so setHeaderEnabled and
 * setFooterEnabled take full effect on the next bind. setContent supplies the comment body view
 * separately.
 */
package com.zenvovio.android.damobile.feed.decorator

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import android.animation.AnimatorListenerAdapter
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.HighlightMode
import app.ui.binding.CommentDecoratorBinding
import java.util.concurrent.atomic.AtomicBoolean

class CommentView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FeedItemDecorator {

    /**
     * Pixel sizes read once per view from dimension resources; setLayoutPadding and bindAuthor
     * combine them into padding and avatar size.
     */
    private val commentBasePadding =
        Res.getDimensionPixelOffset(R.dimen.comment_base_padding)
    private val commentEndBottomPadding =
        Res.getDimensionPixelOffset(R.dimen.comment_end_bottom_padding)
    private val commentTopPadding =
        Res.getDimensionPixelOffset(R.dimen.comment_top_padding)
    private val commentLevelIndent =
        Res.getDimensionPixelOffset(R.dimen.comment_level_indent)

    private val commentAvatarMainSize =
        Res.getDimensionPixelOffset(R.dimen.comment_avatar_main)
    private val commentAvatarMainSizeAlt =
        Res.getDimensionPixelOffset(R.dimen.comment_avatar_main)
    private val commentAvatarReplySize =
        Res.getDimensionPixelOffset(R.dimen.comment_avatar_reply)

    /**
     * Set through setHeaderEnabled and setFooterEnabled; bind, bindHeader, bindFooter and
     * setLayoutPadding read them to skip sections and drop top or bottom padding.
     */
    private var headerEnabled: Boolean = true
    private var footerEnabled: Boolean = true

    /**
     * Background applied for HighlightMode.NONE; callers may replace it before bind.
     */
    var defaultBackgroundColor: Int = Res.getColor(R.color.base_black)
    /**
     * initialize
     */
    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }


    /**
     * Inflates the layout into this view, so the binding's views are laid out by this
     * ConstraintLayout.
     */
    val xml = CommentDecoratorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Does nothing for a null user. The avatar size depends on the left padding that
     * setLayoutPadding sets, which bind runs just before this through applyCommentState. A row at
     * commentBasePadding (depth 0 or collapsed replies) gets the main avatar size, and any
     * indented row gets the smaller reply size.
     */
    private fun bindAuthor(user: DVNTUser?, listener: FeedViewClickListener?, hightlight: Boolean) {
        if (user == null) return

        val iconSize = if (paddingLeft == commentBasePadding) commentAvatarMainSizeAlt else commentAvatarReplySize

        val userArgs = Bundle().apply {
            putString("username", user.userName)
        }

        xml.commentAuthorAvatar.root.run {
            layoutParams.apply {
                width = iconSize
                // When setHeaderEnabled has made the avatar INVISIBLE, it keeps its width but
                // shrinks to 1px tall, so it holds horizontal alignment without adding height.
                height = if (visibility == View.VISIBLE) iconSize else 1
            }.let { layoutParams = it }
            ImageLoadUtils.loadUri(this, Uri.parse(user.userAvatarUrl))
            setOnClickListener { fireOpenProfileAvatar(listener, userArgs, it) }
        }
        xml.commentAuthorTextView.run {
            text = TextSpans.buildUserLabel(context, user, false, typeface)
            // The highlight flag is the item's isNew value. Highlighted names get a background and
            // 8dp of side padding, and others get none, so a recycled row loses an earlier
            // highlight.
            background = if (hightlight) Res.getDrawable(R.drawable.author_background) else null

            val hPadding = if (hightlight) DisplayUtils.dpToPx(8) else 0

            setPadding(
                hPadding,
                paddingTop,
                hPadding,
                paddingBottom,
            )
            setOnClickListener { fireOpenProfileName(listener, userArgs, it) }
        }

    }

    private fun fireOpenProfileAvatar(
        listener: FeedViewClickListener?,
        userArgs: Bundle,
        it: View,
    ) {
        listener?.onClick(FeedAction.OPEN_PROFILE, it, userArgs)
    }

    private fun fireOpenProfileName(
        listener: FeedViewClickListener?,
        userArgs: Bundle,
        it: View,
    ) {
        listener?.onClick(FeedAction.OPEN_PROFILE, it, userArgs)
    }

    override fun getItemView(): View = this

    /**
     * A featured comment takes priority over highlightMode. The method ends with setLayoutPadding,
     * whose result bindAuthor relies on.
     */
    private fun applyCommentState(comment: CommentItem) {
        if (comment.isFeatured) {
            setBackgroundColor(Res.getColor(R.color.featured_comment_background))
            xml.replyButton.setTextColor(Res.getColor(R.color.eclipse_green))
        } else {
            // Any other HighlightMode value changes no colors.
            when (comment.highlightMode) {

                HighlightMode.NONE -> {
                    setBackgroundColor(defaultBackgroundColor)
                    xml.replyButton.setTextColor(Res.getColor(R.color.gray_text))
                    xml.commentDate.setTextColor(Res.getColor(R.color.comment_date))
                }
                HighlightMode.REPLYING_TO -> {
                    setBackgroundColor(Res.getColor(R.color.sub_nav))
                    xml.replyButton.setTextColor(Res.getColor(R.color.eclipse_green))
                    xml.commentDate.setTextColor(Res.getColor(R.color.comment_date))
                }
                HighlightMode.FOCUSED -> {
                    setBackgroundColor(Res.getColor(R.color.focused_comment_background))
                    xml.commentDate.setTextColor(Res.getColor(R.color.eclipse_green))
                }
                else -> {
                }
            }
        }
        setLayoutPadding(comment)
    }

    /**
     * isFired is created anew on each bind, so each binding accepts one like tap. Cancelling the
     * animation and setting progress to 0 or 1 first keeps a recycled row from showing the
     * previous comment's like state.
     */
    private fun bindFooter(comment: CommentItem, listener: FeedViewClickListener?, bundle: Bundle) {
        // don't update any of these if footer should be hidden
        if (!footerEnabled) return

        xml.replyButton.setOnClickListener { fireReply(listener, bundle, it) }
        val isFired = AtomicBoolean(false)
        xml.likeAnim.cancelAnimation()
        xml.likeAnim.progress = if (comment.isLiked) 1f else 0f
        xml.likeCount.text = FormatUtils.formatCount(comment.comment.likes)
        xml.likeButton.setOnClickListener {
            onLikeClicked(comment, isFired, xml, listener, bundle, it)
        }

        // The visibility set here overrides what setFooterEnabled set for this button.
        xml.readFullThreadButton.visibility =
            if (comment.shouldShowReplies()) View.VISIBLE else View.GONE
        xml.readFullThreadText.setText(
            if (comment.isMine) R.string.comment_continue_reading
            else R.string.comment_read_full_thread
        )
        xml.readFullThreadButton.setOnClickListener { fireOpenComments(listener, bundle, comment, it) }

        // indent serves both as the condition and as the count in the plural string. For example,
        // indent 3 shows the button with the quantity form for 3, and indent 0 hides it.
        xml.showMoreComments.visibility = if (comment.indent > 0) View.VISIBLE else View.GONE
        xml.showMoreComments.text = resources.getQuantityString(
            R.plurals.see_more_comment, comment.indent, comment.indent
        )
        xml.showMoreComments.setOnClickListener { fireShowMore(listener, bundle, comment, it) }
    }

    private fun fireShowMore(
        listener: FeedViewClickListener?,
        args: Bundle,
        commentData: CommentItem,
        it: View,
    ) {
        // apply writes root_comment into the shared bundle itself, so later actions from this row
        // carry it too.
        listener?.onClick(FeedAction.COMMENTS_SHOW_MORE, it, args.apply {
            putParcelable("root_comment", commentData.comment)
        })
    }

    private fun fireReply(
        listener: FeedViewClickListener?,
        args: Bundle,
        it: View,
    ) {
        // A reply is sent only during a user session; otherwise the tap is dropped.
        if (DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
            listener?.onClick(FeedAction.COMMENT_REPLY, it, args)
        }
    }

    private fun onLikeClicked(
        commentData: CommentItem,
        isFired: AtomicBoolean,
        ui: CommentDecoratorBinding,
        listener: FeedViewClickListener?,
        args: Bundle,
        it: View?,
    ) {
        // The tap is ignored for comments whose author's userName matches MatureSettings, and
        // after the first tap of this binding.
        if (MatureSettings.matchesUser(commentData.comment.user.userName) || isFired.get()) {
            return
        }
        isFired.set(true)
        // COMMENT_LIKE is sent only when the animation ends, and the listener then removes itself,
        // so each playback sends the action once.
        ui.likeAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ui.likeAnim?.removeAnimatorListener(this)
                val currentButton = ui.likeButton ?: return
                listener?.onClick(FeedAction.COMMENT_LIKE, currentButton, args)
            }
        })
        // Speed -1 plays from progress 1 back to 0 for an already liked comment, and speed 1 plays
        // from 0 to 1 otherwise, matching the progress set in bindFooter.
        ui.likeAnim.speed = if (commentData.isLiked) -1f else 1f
        ui.likeAnim.playAnimation()
    }

    private fun fireOpenComments(
        listener: FeedViewClickListener?,
        args: Bundle,
        commentData: CommentItem,
        it: View,
    ) {
        listener?.onClick(FeedAction.OPEN_COMMENTS, it, args.apply {
            putParcelable("root_comment", commentData.comment)
        })
    }

    private fun bindHeader(comment: CommentItem, listener: FeedViewClickListener?, bundle: Bundle) {
        // don't update any of these if header should be hidden
        if (!headerEnabled) return

        // Relative date formatting takes an Activity; with any other context, the date text and
        // the more-options click stay unbound.
        val activity = context as? Activity ?: return

        xml.commentDate.text = Res.getString(
            R.string.comment_published_date,
            FormatUtils.formatRelativeDate(activity, comment.comment.submissionDate)
        )
        xml.moreOptions.setOnClickListener {
            fireMoreAction(listener, bundle, it)
        }
    }

    private fun fireMoreAction(
        listener: FeedViewClickListener?,
        args: Bundle,
        it: View,
    ) {
        listener?.onClick(FeedAction.COMMENT_MORE_ACTION, it, args)
    }

    /**
     * Example: depth 0 or a collapsed comment gives commentBasePadding. Depth 1 adds
     * commentLevelIndent, depth 2 adds one main avatar width more, and depth 3 adds two. Depth 4
     * wraps back to the depth-1 offset because of % 3, so the indentation never exceeds two avatar
     * widths. Right padding is always commentEndBottomPadding.
     */
    private fun setLayoutPadding(comment: CommentItem) {
        val leftDp = when {
            comment.depth == 0 || comment.isRepliesCollapsed -> commentBasePadding
            else -> commentBasePadding + commentLevelIndent + commentAvatarMainSize * ((comment.depth - 1) % 3)
        }

        val topDp = if (headerEnabled) commentTopPadding else 0
        val bottomDp = if (footerEnabled) commentEndBottomPadding else 0
        setPadding(
            leftDp,
            topDp,
            commentEndBottomPadding,
            bottomDp
        )
    }

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Data that is not a CommentItem is ignored.
        val commentItem = data as? CommentItem?: return

        // Writes into the caller's bundle; every click handler below sends this same object.
        defaultArgs.apply {
            putString("comment_itemid", commentItem.comment.commentId)
            putSerializable("comment_item", commentItem)
        }

        // Hidden while the item is selected or when the header is off; this overrides what
        // setHeaderEnabled set.
        xml.moreOptions.visibility = if (!commentItem.isSelected && headerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Order matters: applyCommentState sets the padding that bindAuthor reads to choose the
        // avatar size.
        bindHeader(commentItem, listener, defaultArgs)
        bindFooter(commentItem, listener, defaultArgs)
        applyCommentState(commentItem)

        bindAuthor(commentItem.comment.user, listener, commentItem.isNew)

        xml.featuredMark.visibility = if (commentItem.isFeatured && footerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Any non-empty hiddenReason shows the hidden-comment view and hides contentContainer.
        xml.hiddenComment.visibility = if (commentItem.hiddenReason.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // a hidden (deleted) comment shows the reason in place of its text
        xml.contentContainer.visibility = if (commentItem.hiddenReason.isNotEmpty()) View.GONE else View.VISIBLE

        xml.contentContainer.setOnClickListener { fireClickComment(listener, defaultArgs, it) }
    }

    private fun fireClickComment(
        listener: FeedViewClickListener?,
        args: Bundle,
        it: View,
    ) {
        listener?.onClick(FeedAction.CLICK_COMMENT, it, args)
    }

    /**
     * Replaces any earlier body, then recolors the markup and order text views if the new body
     * contains them.
     */
    override fun setContent(contentView: View) {
        xml.contentContainer.removeAllViews()
        xml.contentContainer.addView(contentView)

        //Colors for markup
        contentView.findViewById<TextView>(R.id.markup_text_view)?.setTextColor(Res.getColor(R.color.grey_text))
        contentView.findViewById<TextView>(R.id.order_text)?.setTextColor(Res.getColor(R.color.grey_text))
    }

    /**
     * Changes only the flag and button visibility; padding and footer bindings update on the next
     * bind.
     */
    fun setFooterEnabled(enabled: Boolean) {
        footerEnabled = enabled
        xml.replyButton.visibility = if (footerEnabled) View.VISIBLE else View.GONE
        xml.likeButton.visibility = if (footerEnabled) View.VISIBLE else View.GONE
        xml.readFullThreadButton.visibility = if (footerEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The avatar becomes INVISIBLE rather than GONE, so it still takes width in the layout; the
     * other header views collapse.
     */
    fun setHeaderEnabled(enabled: Boolean) {
        headerEnabled = enabled
        xml.commentAuthorAvatar.root.visibility = if (headerEnabled) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        xml.commentAuthorTextView.visibility = if (headerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        xml.commentDate.visibility = if (headerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }

        xml.moreOptions.visibility = if (headerEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
