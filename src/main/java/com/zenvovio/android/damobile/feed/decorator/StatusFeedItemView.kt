/*
 * Renders a user status post inside the shared feed card. bind accepts only UserStatusItem data
 * and stores the status in the default Bundle. It then hides the title, ribbon and premium mark
 * and binds the header with a watch button. It also wires a bottom bar with comments, share and
 * add-comment actions, and fills in the publish time. The same Bundle goes with every action, so
 * the listener always receives the status under "status_info".
 */
package com.zenvovio.android.damobile.feed.decorator

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserStatusItem
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus

class StatusFeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FeedItemView(context, attrs, defStyleAttr) {

    // region - Bottom bar

    private fun onCommentsClick(listener: FeedViewClickListener?, additionalData: Bundle, view: View) {
        listener?.onClick(FeedAction.OPEN_COMMENTS, view, additionalData)
    }

    private fun onShareClick(listener: FeedViewClickListener?, additionalData: Bundle, view: View) {
        listener?.onClick(FeedAction.SHARE, view, additionalData)
    }

    private fun onNewCommentClick(listener: FeedViewClickListener?, additionalData: Bundle, view: View) {
        listener?.onClick(FeedAction.NEW_COMMENT, view, additionalData)
    }


    /**
     * Statuses have no favourite controls here, so the favourite button, its count, the tooltip
     * animation and the bar tooltip are hidden on every bind.
     */
    private fun bindBottomBar(additionalData: Bundle, status: DVNTUserStatus, bottomBarVisible: Boolean, listener: FeedViewClickListener?) {
        xml.feedItemBottomBar.run {
            bottomBarFav.isVisible = false
            bottomBarFavCount.isVisible = false
            faveTooltipAnim.isVisible = false
            xml.bottomBarTooltip.isVisible = false

            // The count text comes from FormatUtils.formatCount applied to the status's comment
            // count.
            bottomBarCommentCount.text = FormatUtils.formatCount(status.commentsCount)

            // Comments action/count
            bottomBarCommentPanel.setOnClickListener { view -> onCommentsClick(listener, additionalData, view) }

            // Share action
            share.setOnClickListener { view -> onShareClick(listener, additionalData, view) }

            // New comment
            addCommentBar.isVisible = bottomBarVisible
            // The add-comment bar is shown only for an expanded item.
            addCommentBar.background = null
            addCommentBar.setOnClickListener { view -> onNewCommentClick(listener, additionalData, view) }
        }
    }

    // endregion

    // region - Final binding

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type makes bind return without changes, so the card keeps its previous
        // content.
        val feedData = data as? UserStatusItem ?: return

        val status = feedData.status
        // This entry is added before any click handler is wired. Every action therefore carries
        // it, and a watch tap adds "user" to the same Bundle.
        defaultArgs.putSerializable("status_info", status)

        // Remove title, ribbon and premium mark
        xml.feedItemHeader.feedTitle.isVisible = false
        xml.ribbon.isVisible = false
        xml.premiumMark.isVisible = false

        // The divider follows the base class flag on each bind.
        xml.postsDivider.isVisible = dividerEnabled

        // - Header
        // Header click opens the deviation
        bindHeader(defaultArgs, status.author, true, listener) { view ->
            listener?.onClick(FeedAction.OPEN_DEVIATION, view, defaultArgs)
        }

        // - Bottom bar
        bindBottomBar(defaultArgs, status, feedData.isExpanded, listener)

        // Publish info
        val timestamp = FormatUtils.parseToEpochSeconds(feedData.status.time)
        // No reason is passed, so the reason text is hidden whenever publish info is enabled.
        populatePublishInfo(timestamp.toLong())
    }

    // endregion
}
