/*
 * Binds a deviation feed card into a FeedItemView. bind unpacks a DeviationCardItem and writes the
 * deviation, plus an optional link label, into the args Bundle that every handler later receives.
 * It then sets up the header, premium mark, publish info, MLT meter and hidden overlay, and
 * through bindDeviation the bottom-bar actions and the long-press menu. Companion handlers forward
 * a FeedAction with args, or a copy of args with an extra type key, to the FeedViewClickListener.
 * The fave tooltip target is a single companion-level deviation id shared by all instances: it is
 * set through setTooltipDeviationId and cleared when the tooltip finishes fading out.
 */
package com.zenvovio.android.damobile.feed.decorator

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.get
import com.airbnb.lottie.LottieAnimationView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.getTierAccessMessage
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.isStatusOrJournal
import com.zenvovio.android.damobile.kt_utils.setPremiumMark
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.ProcessType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTTierAccess
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import contextmenu.ContextMenuHelper

class DeviationDecoratorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FeedItemView(context, attrs, defStyleAttr) {

    /**
     * When false, setupLongPressMenu returns before the context menu helper is created, so this
     * code attaches no single-tap, double-tap or menu handling to the content.
     */
    var hasLongPressMenu = false
    /**
     * The premium mark is shown only when this is true and the deviation is accessible; otherwise
     * it is set to GONE.
     */
    var hasPremiumMark = false

    /**
     * The overlay and meter text are hidden on every call, so state from an earlier bind of this
     * view does not carry over.
     */
    private fun updateMltMeter(
        args: Bundle,
        isExpanded: Boolean,
        showMltMeter: Boolean,
        listener: FeedViewClickListener?
    ) {
        xml.mltOverlay.visibility = View.GONE
        xml.mltMeterText.visibility = View.GONE

        if (!showMltMeter) {
            xml.feedItemBottomBar.mltMeter.visibility = View.GONE
            return
        }

        xml.feedItemBottomBar.mltMeter.visibility = View.VISIBLE
        xml.feedItemBottomBar.mltMeter.attachTouchListener(args, xml.mltMeterText, xml.mltOverlay, listener)
        // bind passes data.expanded here, so an expanded card shows the meter already confirmed
        // positive.
        if (isExpanded) {
            xml.feedItemBottomBar.mltMeter.confirmPositive()
        }
    }

    private fun updatePremiumMark(deviation: DVNTDeviation) {
        if (hasPremiumMark && deviation.isAccessible) {
            xml.premiumMark.setPremiumMark(deviation)
        } else {
            xml.premiumMark.visibility = View.GONE
        }
    }

    /**
     * Only the card whose deviation id equals the shared tooltipDeviationId shows the tooltip. For
     * example, if the id is set to "a", a card bound to "b" hides both tooltip views and returns.
     */
    private fun updateFaveTooltip(deviation: DVNTDeviation) {
        if (deviation.id != tooltipDeviationId) {
            xml.feedItemBottomBar.faveTooltipAnim.visibility = View.GONE
            xml.bottomBarTooltip.visibility = View.GONE
            return
        }

        // The preference is recorded when the matching card binds, before either animation runs.
        AppPreferences.markLongPressCollectShown()

        xml.feedItemBottomBar.faveTooltipAnim.apply {
            visibility = View.VISIBLE
            // post defers playback until the view has been attached and laid out.
            post { playFaveAnimation(this) }
        }

        xml.bottomBarTooltip.apply {
            visibility = View.VISIBLE
            // Alpha is reset to 0 first, so every matching bind fades the tooltip in from
            // invisible over 200 ms.
            alpha = 0f
            animate()
                .alpha(1f)
                .setDuration(200L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            // A tap runs the same fade-out as the delayed dismissal below.
            setOnClickListener { onTooltipClick(this@DeviationDecoratorLayout) }

            //hide after a delay
            postDelayed({ hideTooltip() },
                Res.getInteger(R.integer.time_to_dimiss_bottombar_tooltip))
        }
    }

    /**
     * Fades out over 200 ms, then onTooltipHidden clears the shared id, so later binds of any card
     * skip the tooltip. It also hides both tooltip views.
     */
    private fun hideTooltip() {
        xml.bottomBarTooltip.animate()
            ?.alpha(0f)
            ?.setDuration(200L)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.withEndAction { onTooltipHidden(this) }
            ?.start()
    }

    /**
     * If bottomBarEnabled is false, nothing here runs, and listeners and counts from any earlier
     * bind stay as they were.
     */
    private fun bindActions(
        args: Bundle,
        deviation: DVNTDeviation,
        isCollapsed: Boolean,
        listener: FeedViewClickListener?
    ) {
        if (!bottomBarEnabled) return
        val bb = xml.feedItemBottomBar

        // When MatureSettings matches the author's user name, both fav listeners are removed, so
        // tapping or long-pressing the fav button does nothing.
        if (MatureSettings.matchesUser(deviation.author?.userName)) {
            bb.bottomBarFav.setOnClickListener(null)
            bb.bottomBarFav.setOnLongClickListener(null)
        } else {
            bb.bottomBarFav.setOnClickListener { onFavClick(listener, deviation, args, it) }
            bb.bottomBarFav.setOnLongClickListener { onFavLongClick(this, listener, args, it) }
        }
        bb.bottomBarFavCount.setOnClickListener { onCollectClick(listener, args, it) }
        bb.bottomBarCommentPanel.setOnClickListener { onCommentsClick(listener, args, it) }
        bb.share.setOnClickListener { onShareClick(listener, args, it) }

        // Counts and the favourited state are only refreshed when stats is non-null.
        deviation.stats?.let {
            bb.bottomBarCommentCount.text = FormatUtils.formatCount(it.comments)
            bb.bottomBarFavCount.text = FormatUtils.formatCount(it.favourites)
            bb.bottomBarFavCount.isSelected = deviation.isFavourited
            bb.bottomBarFav.apply {
                // Any running fav animation is cancelled before progress is set, so the icon
                // reflects the current state: 1 is fully faved and 0 is not.
                cancelAnimation()
                progress = if (deviation.isFavourited) 1f else 0f
            }
        }

        // bind passes data.collapsed through bindDeviation's isExpanded parameter into
        // isCollapsed, so the add-comment bar shows for collapsed items.
        bb.addCommentBar.visibility = if (isCollapsed) View.VISIBLE else View.GONE
        bb.addCommentBar.setOnClickListener { onNewCommentClick(listener, args, it) }
    }

    private fun updateHiddenOverlay(
        isBlocked: Boolean?,
        listener: FeedViewClickListener?,
        args: Bundle
    ) {
        // A null isBlocked is treated as not blocked. The button listeners below are attached
        // whether or not the overlay is visible.
        xml.hiddenOverlay.root.visibility = if (isBlocked == true) View.VISIBLE else View.GONE
        xml.hiddenOverlay.blockButton.setOnClickListener { onBlockClick(listener, args, it) }
        xml.hiddenOverlay.unhideButton.setOnClickListener { onUnhideClick(listener, args, it) }
    }

    /**
     * The menu attaches to the first child of the content container. With no child it returns
     * before hasLongPressMenu is checked.
     */
    private fun setupLongPressMenu(
        args: Bundle,
        deviation: DVNTDeviation,
        showComments: Boolean,
        listener: FeedViewClickListener?
    ) {
        val container = xml.feedItemContent

        if (container.childCount == 0) return
        val target = container[0]

        if (!hasLongPressMenu) return

        // The menu items need an Activity. Any other context type leaves the content without a
        // menu.
        val activity = context as? Activity ?: return
        val items = DeviationUtils.getDeviationMenuItems(activity, deviation, showComments)

        // On the target, a single tap opens it, a menu choice is forwarded for this deviation, and
        // a double tap may fave it.
        ContextMenuHelper.create(target, items).apply {
            setOnClick { openTarget(args, listener, target) }
            setOnMenuAction { processType, deviationId ->
                onLongPressMenuAction(deviation, listener, target, args, processType, deviationId)
            }
            setOnDoubleTap { favOnDoubleTap(deviation, listener, target, args) }
        }
    }

    /**
     * Any FeedData that is not a DeviationCardItem is ignored and the view is left unchanged.
     */
    override fun bind(data: FeedData, listener: FeedViewClickListener?, args: Bundle) {
        if (data !is DeviationCardItem) return

        val deviation = data.deviation
        // args is written to in place, and the same Bundle is captured by every listener set up
        // below.
        args.putSerializable("deviation", deviation)

        // When a label is present, openTarget sees "link_url" and sends OPEN_URL instead of
        // OPEN_DEVIATION.
        data.label?.let { args.putString("link_url", it) }

        xml.feedItemHeader.root.setBackgroundColor(
            if (data.hasReasonOverride) Res.getColor(R.color.sub_nav) else Color.TRANSPARENT
        )


        xml.mltLoader.root.visibility = if (data.expanded) View.VISIBLE else View.GONE
        if (data.expanded) {
            // The loader animation is started after layout, and only for expanded items.
            xml.mltLoader.loaderAnim.post { playMltLoader(this) }
        }
        updatePremiumMark(deviation)
        bindDeviation(deviation,
            data.collapsed,
            data.showComments,
            data.showBadge, listener, args)
        // A tier access message, when one exists, replaces the MLT entry text.
        populatePublishInfo(
            data.deviation.publishedTime,
            deviation.getTierAccessMessage() ?: data.mltEntryText
        )
        // The meter is shown only for a collapsed item with comments and no header. For example,
        // collapsed=true, showComments=true and showHeader=false shows it; setting showHeader=true
        // hides it.
        updateMltMeter(
            args, data.expanded,
            data.collapsed && data.showComments && !data.showHeader,
            listener
        )
        updateHiddenOverlay(deviation.isBlocked, listener, args)
    }

    /**
     * Public entry point that also drives the header: tapping the header view opens the deviation
     * or link just as tapping the content does.
     */
    fun bindDeviation(
        deviation: DVNTDeviation,
        isExpanded: Boolean,
        showComments: Boolean,
        showBadge: Boolean,
        listener: FeedViewClickListener?,
        args: Bundle
    ) {
        bindHeader(args, deviation.author, showBadge, listener) { view ->
            openTarget(args, listener, view)
        }

        xml.feedItemHeader.feedTitle.visibility = if (!deviation.isStatusOrJournal()) View.VISIBLE else View.GONE
        xml.feedItemHeader.feedTitle.text = deviation.title
        // The subscription badge is visible only when tier access is UNLOCKED.
        xml.feedItemHeader.subscriptionBadge.visibility =
            if (deviation.tierAccess == DVNTTierAccess.UNLOCKED) View.VISIBLE else View.GONE

        xml.ribbon.visibility = if (deviation.dailyDeviation != null) View.VISIBLE else View.GONE
        // The divider appears only for status or journal posts, and only if dividerEnabled is set.
        xml.postsDivider.visibility =
            if (dividerEnabled && deviation.isStatusOrJournal()) View.VISIBLE else View.GONE

        updateFaveTooltip(deviation)
        bindActions(args, deviation, isExpanded, listener)
        setupLongPressMenu(args, deviation, showComments, listener)
    }

    companion object {

        /**
         * Static state shared by every card. Whichever bound card matches this id shows the
         * tooltip until it is cleared.
         */
        private var tooltipDeviationId: String? = null

        fun setTooltipDeviationId(deviationId: String?) {
            tooltipDeviationId = deviationId
        }

        /**
         * A negative speed plays the fave animation backwards when the deviation is already
         * favourited. The Bundle is copied so "fav_type" does not end up in the shared args.
         */
        private fun onFavClick(
            listener: FeedViewClickListener?,
            deviation: DVNTDeviation,
            args: Bundle,
            view: View
        ) {
            (view as LottieAnimationView).apply {
                setSpeed(if (deviation.isFavourited) -1f else 1f)
                playAnimation()
            }

            listener?.onClick(
                FeedAction.FAV, view,
                Bundle().apply {
                    putAll(args)
                    putString("fav_type", "short_click")
                }
            )
        }

        private fun onFavLongClick(
            layout: DeviationDecoratorLayout,
            listener: FeedViewClickListener?,
            args: Bundle,
            view: View
        ): Boolean {
            // Keeps the parent from taking over the touch stream during the long press. Returning
            // true consumes the long click, so the normal click does not also fire.
            layout.parent?.requestDisallowInterceptTouchEvent(true)
            listener?.onClick(FeedAction.OPEN_COLLECT, view, args)
            return true
        }

        private fun onCollectClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.OPEN_USERS_COLLECTED, view, args)
        }

        private fun onCommentsClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.OPEN_COMMENTS, view, args)
        }

        private fun onShareClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.SHARE, view, args)
        }

        private fun onNewCommentClick(
            listener: FeedViewClickListener?, args: Bundle, view: View
        ) {
            listener?.onClick(FeedAction.NEW_COMMENT, view, args)
        }

        private fun onBlockClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.BLOCK_USER, view, args)
        }

        private fun onUnhideClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.UNHIDE_DEVIATION, view, args)
        }

        private fun onTooltipClick(layout: DeviationDecoratorLayout) {
            layout.hideTooltip()
        }

        private fun onTooltipHidden(layout: DeviationDecoratorLayout) {
            tooltipDeviationId = null
            layout.xml.feedItemBottomBar.faveTooltipAnim.visibility = View.GONE
            layout.xml.bottomBarTooltip.visibility = View.GONE
        }

        private fun openTarget(
            args: Bundle,
            listener: FeedViewClickListener?,
            target: View
        ) {
            // The presence of the key decides the action, whatever its value.
            val action = if (args.containsKey("link_url"))
                FeedAction.OPEN_URL else FeedAction.OPEN_DEVIATION

            listener?.onClick(action, target, args)
        }

        private fun favOnDoubleTap(
            deviation: DVNTDeviation,
            listener: FeedViewClickListener?,
            target: View,
            args: Bundle
        ) {
            // A double tap can only fave, never unfave, and it does nothing for status or journal
            // posts.
            if (!deviation.isFavourited && !deviation.isStatusOrJournal()) {
                listener?.onClick(FeedAction.DOUBLE_TAP, target,
                    Bundle().apply {
                        putAll(args)
                        putString("fav_type", "double_tap")
                    })
            }
        }

        private fun onLongPressMenuAction(
            deviation: DVNTDeviation,
            listener: FeedViewClickListener?,
            target: View,
            args: Bundle,
            processType: ProcessType?,
            entityId: String?
        ) {
            // Menu actions for any other entity id, including null, are ignored.
            if (entityId != deviation.id) return

            when (processType) {
                // Both fave and unfave send FeedAction.FAV, tagged with the long-press menu as
                // their source.
                ProcessType.PROCESS_UNFAVE, ProcessType.PROCESS_FAV -> {
                    listener?.onClick(
                        FeedAction.FAV,
                        target,
                        Bundle().apply {
                            putAll(args)
                            putString("fav_type", "deviation_long_press_menu")
                        }
                    )
                }
                // Only the fave, unfave and less-like-this process types produce a callback; every
                // other type is dropped.
                ProcessType.PROCESS_LESS -> {
                    listener?.onClick(
                        FeedAction.LESS_LIKE_THIS,
                        target,
                        Bundle().apply {
                            putAll(args)
                            putString("less_like_this_type", "deviation_long_press_menu")
                        }
                    )
                }
                else -> {}
            }
        }

        private fun playFaveAnimation(anim: LottieAnimationView) {
            anim.playAnimation()
        }

        private fun playMltLoader(layout: DeviationDecoratorLayout) {
            // Safe calls leave nothing to play if any link in the view chain is null.
            layout.xml?.mltLoader?.loaderAnim?.playAnimation()
        }
    }
}
