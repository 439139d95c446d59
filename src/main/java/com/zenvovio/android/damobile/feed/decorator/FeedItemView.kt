/*
 * Provides an abstract feed card that inflates one shared layout with a header, a content frame
 * and a bottom bar, and lets subclasses fill those parts from their own bind. Three toggle
 * properties hide or show the header, the bottom bar and the publish info. Their setters apply the
 * change at once, and init applies the starting values. Subclasses call bindHeader and
 * populatePublishInfo, and put their own view in the middle through setContent. Every user tap is
 * forwarded to a FeedViewClickListener as a FeedAction plus a Bundle. A null listener makes every
 * tap a no-op.
 */
package com.zenvovio.android.damobile.feed.decorator

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.FeedItemLayoutBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.user.DVNTUser

abstract class FeedItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), FeedItemDecorator {

    /**
     * Inflated once in init and attached to this view; every setter and helper reaches child views
     * through it, so it must exist before any toggle setter runs.
     */
    protected val xml: FeedItemLayoutBinding

    /**
     * No setter applies this; subclasses read it while binding, so a change only shows after the
     * next bind.
     */
    var dividerEnabled = false

    /**
     * The initializer writes the field directly without the setter, which is why init repeats the
     * visibility call. Once bindHeader sets this to false, every later bindHeader call returns
     * early.
     */
    var headerEnabled = true
        set(value) {
            field = value
            xml.feedItemHeader.root.isVisible = value
        }

    var bottomBarEnabled = true
        set(value) {
            field = value
            xml.feedItemBottomBar.root.isVisible = value
        }

    var publishInfoEnabled = true
        set(value) {
            field = value
            xml.feedItemBottomBar.run {
                publishTime.isVisible = value
                reasonText.isGone = !value
            }
        }


    init {
        // Makes the card fill the parent's width and wrap its content's height.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Passing this as the parent attaches the inflated views straight to this layout.
        xml = FeedItemLayoutBinding.inflate(LayoutInflater.from(context), this)

        /* Apply enabled features - initial state */
        xml.feedItemHeader.root.isVisible = headerEnabled
        // Property initializers run before init but do not invoke the setters, so the default
        // visibility must be pushed to the views here.
        xml.feedItemBottomBar.root.isVisible = bottomBarEnabled
        xml.feedItemBottomBar.publishTime.isVisible = publishInfoEnabled
        xml.feedItemBottomBar.reasonText.isGone = !publishInfoEnabled
    }

    // region - Header

    private fun onAvatarClick(listener: FeedViewClickListener?, user: DVNTUser, view: View) {
        // The avatar and the username both send OPEN_PROFILE with a fresh Bundle that holds only
        // the username, not the caller's additionalData.
        listener?.onClick(FeedAction.OPEN_PROFILE, view, Bundle().apply {
            putString("username", user.userName)
        })
    }

    private fun onUsernameClick(listener: FeedViewClickListener?, user: DVNTUser, view: View) {
        listener?.onClick(FeedAction.OPEN_PROFILE, view, Bundle().apply {
            putString("username", user.userName)
        })
    }

    private fun onWatchClick(listener: FeedViewClickListener?, additionalData: Bundle?, user: DVNTUser, view: View) {
        // The user is written into the caller's own Bundle, so the shared Bundle keeps the "user"
        // entry for later actions. When additionalData is null, the listener receives null.
        listener?.onClick(FeedAction.WATCH, view, additionalData?.apply { putSerializable("user", user) })
    }

    private fun onMoreClick(listener: FeedViewClickListener?, additionalData: Bundle?, view: View) {
        listener?.onClick(FeedAction.CLICK_MORE_ACTION, view, additionalData)
    }

    private fun onHeaderClick(headerClick: (View) -> Unit, view: View) {
        headerClick.invoke(view)
    }

    protected fun bindHeader(
        additionalData: Bundle?,
        user: DVNTUser?,
        watchEnabled: Boolean,
        listener: FeedViewClickListener?,
        headerClick: (View) -> Unit,
    ) {
        // With the header disabled or no author, the header views keep whatever an earlier bind
        // left in them.
        if (!headerEnabled || user == null) {
            return
        }

        // User type
        val memberType = MemberType.fromType(user.type)
        // An unrecognised member type switches the header off through the setter, which hides it
        // for this bind and for all later ones.
        if (memberType == null) {
            headerEnabled = false
            return
        }

        xml.feedItemHeader.let {
            // Only the avatar that matches the member type gets the image. The next two lines show
            // that avatar and hide the other one.
            val avatar = if (memberType == MemberType.GROUP) it.feedAvatarGroup else it.feedAvatarUser
            // Load user avatar
            ImageLoadUtils.loadUri(avatar.root, Uri.parse(user.userAvatarUrl))
            it.feedAvatarGroup.root.isVisible = (memberType == MemberType.GROUP)
            it.feedAvatarUser.root.isVisible = !(memberType == MemberType.GROUP)

            // Avatar click listener
            it.feedAvatarContainer.setOnClickListener { view -> onAvatarClick(listener, user, view) }

            // Set user label
            it.feedAuthor.run {
                text = TextSpans.buildUserLabel(context, user, false, typeface)
                setOnClickListener { view -> onUsernameClick(listener, user, view) }
            }

            // Handle watch button
            if (watchEnabled && user.isWatching != null) {
                // The watch button is bound only when watching is allowed and the user's watch
                // state is known. Otherwise it is removed from the layout with GONE.
                it.watchButton.bind(user) { view -> onWatchClick(listener, additionalData, user, view) }
            } else {
                it.watchButton.visibility = GONE
            }

            // More action click listener
            it.moreActionsButton.setOnClickListener { view -> onMoreClick(listener, additionalData, view) }

            // Header click
            it.root.setOnClickListener { view -> onHeaderClick(headerClick, view) }
        }
    }

    // endregion

    // region - Bottom info bar

    /**
     * Adjust and populate the bottom information bar with timestamp or date info and the provided reason.
     * Reason is not displayed if null or empty.
     */
    protected fun populatePublishInfo(timestamp: Long, reason: CharSequence? = null) {
        // With publish info disabled, the bottom-bar time and reason are left untouched.
        if (!publishInfoEnabled) {
            return
        }

        xml.feedItemBottomBar.run {
            val date = FormatUtils.formatTimestamp(context, timestamp)
            // Hide if the date is missing or is just the raw timestamp
            publishTime.isVisible = !(date == null || date == timestamp.toString())
            publishTime.text = date

            // Unique styling for "Just now"
            val color = when (date == Res.getString(R.string.just_now)) {
                true -> R.color.eclipse_green
                false -> R.color.activity_feed_grey
            }
            publishTime.setTextColor(Res.getColor(color))

            // Apply reason
            reasonText.isVisible = reason != null && reason.length > 0
            reasonText.text = reason
        }
    }

    // endregion

    // region - Other helpers

    override fun getItemView(): View = this

    val contentContainer: FrameLayout
        get() = xml.feedItemContent

    /**
     * Clearing the frame first keeps exactly one content child when a recycled card is bound
     * again.
     */
    override fun setContent(contentView: View) {
        contentContainer.removeAllViews()
        contentContainer.addView(contentView)
    }

    // endregion
}
