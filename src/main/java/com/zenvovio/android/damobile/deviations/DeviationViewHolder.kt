/*
 * Shows one full deviation as an item of an outer list: a collapsing header (video player, journal
 * header or literature thumbnail) sits above an inner paged feed. bind stores the deviation,
 * clears the inner list and starts loadDeviationInfo, which collects the callback's flows, rebinds
 * the header and submits each item list to the adapter. The holder is its own LifecycleOwner, so
 * its observers and lifecycleScope coroutines follow the registry. Scroll events turn the first
 * visible position into an MltTransitionState, which sets the app bar's scroll flags and the
 * callback's MLT visibility. onAttached, onDetached and onRecycled must bracket each binding: they
 * start and end app indexing, save the scroll position and pause or release the player.
 */
package com.zenvovio.android.damobile.deviations

import app.feed.adapter.PagedFeedAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.ChainedFeedListener
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.hasVideos
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.startSmoothScrollSafely
import com.zenvovio.android.damobile.kt_views.lit_thumb.FeedLitThumbView
import com.zenvovio.android.damobile.submit.SubmitUploaderService
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ViewFullDeviationBinding
import app.feed.item.FeedData
import app.feed.loaders.MoreLikeThisLoader
import app.feed.holder.FeedItemType
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.Actions
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scroll.ScrollPositionListener
import views.DeviationHeaderView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

 /**
  * Because the holder is a LifecycleOwner, the LiveData observers in init and every lifecycleScope
  * coroutine are tied to this holder's registry. A null data gives the inner adapter a fresh empty
  * MutableLiveData and gives the registry no parent lifecycle.
  */
 class DeviationViewHolder(
         private val binding: ViewFullDeviationBinding,
         private val callback: DeviationActions?,
         parentClickListener: FeedViewClickListener,
         data: LiveData<LifecycleOwner>?)
     : RecyclerView.ViewHolder(binding.root), LifecycleOwner {

    companion object Factory {
        fun create(parent: ViewGroup, callback: DeviationActions?, parentClickListener: FeedViewClickListener, data: LiveData<LifecycleOwner>?
        ): DeviationViewHolder {
            // The view is inflated without being attached to parent, as RecyclerView requires for
            // holder views.
            val binding = ViewFullDeviationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DeviationViewHolder(binding, callback, parentClickListener, data)
        }
    }

    internal class SnapToTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        /**
         * When the target is not yet laid out, this jumps straight to it instead of animating
         * through every item in between.
         */
        override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action?) {
            action?.jumpTo(targetPosition)
        }
    }

    internal class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * SNAP_TO_END lines up the target's bottom edge with the list's bottom edge.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_END
    }

    /**
     * The parent lifecycle is read from data only once, at construction, so a value set later is
     * not picked up.
     */
    private val lifecycleRegistry = RecyclerViewLifecycleRegistry(this, data?.value?.lifecycle)
    override fun getLifecycle(): RecyclerViewLifecycleRegistry = lifecycleRegistry

    private var deviation: DVNTDeviation? = null
    private var loadJob: Job? = null
    /**
     * The previous mode decides whether landing on the curved header means TOP_TO_MLT or
     * MLT_TO_TOP.
     */
    private var lastMode: MltTransitionState? = null
    private var appIndexAction: Action? = null
    /**
     * This becomes true only after the delay started in onAttached. onAttached and onDetached
     * reset it.
     */
    private val mltReady = AtomicBoolean(false)
    /**
     * A value of -1 means no such header is in the current list. Both indexes are recomputed on
     * every insertion.
     */
    private val curvedHeaderIndex = AtomicInteger(-1)
    private val commentHeaderIndex = AtomicInteger(-1)
    /**
     * The value -1 forces the next updateCurrentPosition call to recompute the mode.
     */
    private var lastPosition = -1
    private val needsScroll = AtomicBoolean(false)

    /**
     * One scroller instance is reused. Its targetPosition is overwritten before each use.
     */
    private val snapToTopScroller by lazy { SnapToTopSmoothScroller(itemView.context) }
    private val centerScroller by lazy { CenterSmoothScroller(itemView.context) }

    /**
     * This returns whether the action was handled here. Header-only actions depend on the
     * is_header_view flag that bindPublishInfo puts in its bundle.
     */
    private val actionListener: (FeedViewClickListener, FeedAction, View, Bundle?) -> Boolean = l@{ _: FeedViewClickListener, type: FeedAction, view: View, bundle: Bundle? ->
        val isHeaderView = bundle?.getBoolean("is_header_view", false) ?: false
        var consumed = false
        when (type) {
            FeedAction.TOGGLE_DEVIATION_TAG, FeedAction.TOGGLE_DEVIATION_DESCRIPTION -> {
                // A missing feed_data entry still returns true, so the action counts as handled
                // even though nothing is toggled.
                val feedData = bundle?.getSerializable("feed_data") as? FeedData ?: return@l true
                consumed = true
                callback?.toggleExpanded(feedData)
                // refresh=false, so this reload is skipped while a load job is still active.
                deviation?.let { loadDeviationInfo(it, false) }
            }
            FeedAction.ERROR_RETRY -> {
                consumed = true
                // refresh=true cancels any running load and starts a new one.
                deviation?.let { loadDeviationInfo(it, true) }
            }
            FeedAction.OPEN_COLLECT -> deviation?.let { deviation ->
                if (isHeaderView) {
                    consumed = true
                    NavigationUtilsKt.openCollections(view, deviation) {
                        // After the collection flow completes, the header's publish info is
                        // rebound so it reflects the change.
                        bindPublishInfo(deviation)
                    }
                }
            }
            FeedAction.FAV -> deviation?.let { deviation ->
                if (isHeaderView) {
                    consumed = true
                    callback?.fave(view, deviation) {
                        bindPublishInfo(deviation)
                    }
                }
            }
            FeedAction.SCROLL_TO_ANCHOR -> {
                // consumed is set before the anchor is looked up. A missing anchor_id still
                // returns true, and an unknown id (indexOfId returns null) does nothing.
                consumed = true
                val anchorId = bundle?.getString("anchor_id") ?: return@l true
                adapter.indexOfId(anchorId)?.let { pos ->
                    binding.appBar.setExpanded(false, false)
                    snapToTopScroller.targetPosition = pos
                    val layoutManager = binding.deviationRecyclerView.layoutManager
                    layoutManager?.startSmoothScrollSafely(snapToTopScroller)
                }
            }
            else -> {

            }
        }
        return@l consumed
    }


    // Combines the parent click listener with this holder's own action handling
    private val clickHandler = ChainedFeedListener(
            parentClickListener,
            FeedViewClickListener(actionListener)
    )

    /**
     * Inner items click through clickHandler, so each action reaches the parent listener and
     * actionListener.
     */
    private val adapter = PagedFeedAdapter(data ?: MutableLiveData(), clickHandler)

    init {
        // item animations are disabled
        binding.deviationRecyclerView.itemAnimator = null
        binding.deviationRecyclerView.addOnScrollListener(object : ScrollPositionListener() {
            // update visibility of MLT button when scrolling
            override fun onScrollPositionChanged(dx: Int, dy: Int, position: Int) {
                updateCurrentPosition(position)
                updateMltButtonVisibility()
            }
        })

        val context = itemView.context
        // needsScroll is cleared before scrolling, so the position is restored once per bind or
        // setScrollOnLoad. The itemCount check defers the restore until the list has items.
        binding.deviationRecyclerView.layoutManager = DefaultFeedLayoutManager(context, RecyclerView.VERTICAL, { state ->
            // once items are loaded, restore the saved
            // scroll position of the current deviation
            if (needsScroll.get() && adapter.itemCount > 0) {
                needsScroll.set(false)
                deviation?.let {
                    val index = callback?.indexCount(it.id) ?: 0
                    val pxToTop = callback?.countById(it.id) ?: 0
                    // A saved value of 0,0 (also what a null callback yields) is the very top, so
                    // the header is re-expanded as well.
                    if (index == 0 && pxToTop == 0) {
                        binding.appBar.setExpanded(true, false)
                    }
                    (binding.deviationRecyclerView.layoutManager as DefaultFeedLayoutManager).scrollToPositionWithOffset(index, pxToTop)
                    // The restored index is passed directly rather than read back from the layout
                    // manager.
                    updateCurrentPosition(index)
                }
            }
        })
        binding.deviationRecyclerView.adapter = adapter

        // when the adapter receives new items, locate the
        // curved header and the comment header among them
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every insertion rescans the whole list, because header positions can shift. Both
            // indexes are reset first so that a header which has gone is not kept. If a type
            // appears twice, the last index wins.
            override fun onItemRangeInserted(pos: Int, items: Int) {
                curvedHeaderIndex.set(-1)
                commentHeaderIndex.set(-1)
                (0 until adapter.itemCount).forEach { index ->
                    val item = adapter.getItemAt(index)
                    when {
                        item?.feedItemType == FeedItemType.CURVED_HEADER -> curvedHeaderIndex.set(index)
                        item?.feedItemType == FeedItemType.FULL_DEVIATION_COMMENT_HEADER -> commentHeaderIndex.set(index)
                    }
                }
                // This is called without a position, so it uses the first visible item. It returns
                // early when that equals lastPosition, so new header indexes apply only once the
                // position changes.
                updateCurrentPosition()
            }
        })
        GlobalStateData.keyboardLive.observe(this) {
            // Any keyboard change forces a refresh load of the current deviation.
            onKeyboardChanged()
        }

        SubmitUploaderService.actions.observe(this) {
            onSubmitUploaded(it)
        }
    }

    private var player: SimpleExoPlayer? = null
    private var playerView: VideoPlayerView? = null

    private fun releasePlayer() {
        player?.release()
        // The field is cleared so that onPaused and onAttached no longer touch a released player.
        player = null
    }

    /**
     * Saves the list's scroll position for the current deviation
     */
    private fun saveScrollPosition() {
        deviation?.let {
            val linearLayoutManager = binding.deviationRecyclerView.layoutManager as DefaultFeedLayoutManager
            // If the list is empty this is RecyclerView.NO_POSITION (-1), and -1 is what gets
            // saved.
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val firstVisibleView = linearLayoutManager.findViewByPosition(firstVisiblePosition)
            // The pixel offset is the first visible view's top, or 0 when no view is found.
            val top = firstVisibleView?.top ?: 0
            // The position and offset are keyed by deviation id. The layout callback in init reads
            // them back through indexCount and countById.
            callback?.setCommentCounts(it.id, firstVisiblePosition, top)
        }
    }

    /**
     * Scrolls the list to the comment header
     */
    fun restoreScrollPosition() {
        // With no comment header the target is -1, and scrollToCenter's range check then skips the
        // scroll.
        centerScroller.targetPosition = commentHeaderIndex.get()
        // Posting defers the scroll until after any pending layout.
        binding.deviationRecyclerView.post { scrollToCenter() }
    }

    private fun scrollToCenter() {
        // For example, target 5 with only 3 items does nothing.
        if (centerScroller.targetPosition in 0 until adapter.itemCount) {
            binding.deviationRecyclerView.layoutManager?.startSmoothScrollSafely(centerScroller)
        }
    }

    private fun updateMltButtonVisibility() {
        binding.mltButton.visibility = when {
            // The button shows only if the delay has elapsed, the list is at its very top (it
            // cannot scroll up) and a curved header exists.
            mltReady.get() && !binding.deviationRecyclerView.canScrollVertically(-1) && curvedHeaderIndex.get() >= 0 -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun bindDeviationHeader(deviation: DVNTDeviation) {
        var headerView: View? = null
        when {
            // This case is checked first, so a deviation with content or status gets no header
            // even if it also has videos.
            deviation.hasContent() || deviation.isStatus -> {
                //Do nothing
            }
            deviation.hasVideos() -> {
                (binding.scrollingHeader.layoutParams as? AppBarLayout.LayoutParams)?.setScrollFlags(
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                )
                playerView = VideoPlayerView(itemView.context)
                // playerView must be set first, because setupVideo returns early when it is null.
                setupVideo(deviation)
                headerView = playerView
            }
            deviation.isJournal -> {
                headerView = DeviationHeaderView(itemView.context).also {
                    it.bind(deviation)
                }
            }
            else -> {
                // The view is inflated against contentContainer for its layout params but is not
                // attached. setContent places it later.
                headerView = LayoutInflater.from(itemView.context).inflate(
                        R.layout.view_deviation_literature,
                        binding.scrollingHeader.contentContainer,
                        false
                ).also {
                    it.findViewById<FeedLitThumbView>(R.id.litThumb)?.apply {
                        hidePreview()
                        bindDeviation(deviation)
                    }
                }
            }
        }
        binding.scrollingHeader.visibility = if (headerView == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.scrollingHeader.apply {
            // only set up the header when there is content for it
            if (headerView != null) {
                setContent(headerView)
                // The header's own header and publish-info sections are disabled before
                // bindPublishInfo binds the deviation into it.
                headerEnabled = false
                publishInfoEnabled = false
                bindPublishInfo(deviation)
            }
        }
    }

    /**
     * For example, with the curved header at 4: index 2 gives TOP; index 4 after TOP gives
     * TOP_TO_MLT; index 4 after MLT gives MLT_TO_TOP; index 4 with no last mode gives TOP; index 6
     * gives MLT. Without a curved header the mode is always TOP.
     */
    fun updateCurrentPosition(pos: Int? = null) {
        val index = pos ?: (binding.deviationRecyclerView.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
        // Repeated scroll events at the same first position do no work.
        if (lastPosition == index) return
        lastPosition = index

        val mode = when {
            curvedHeaderIndex.get() < 0 -> MltTransitionState.TOP
            index < curvedHeaderIndex.get() -> MltTransitionState.TOP
            index == curvedHeaderIndex.get() -> {
                when (lastMode) {
                    MltTransitionState.TOP -> MltTransitionState.TOP_TO_MLT
                    MltTransitionState.MLT -> MltTransitionState.MLT_TO_TOP
                    else -> MltTransitionState.TOP
                }
            }
            else -> MltTransitionState.MLT
        }
        lastMode = mode

        applyAppBarMode(mode)
        // The callback is told MLT is visible for every mode except TOP.
        callback?.setMltVisible(mode != MltTransitionState.TOP)
    }

    private fun applyAppBarMode(mode: MltTransitionState) {
        // Video deviations keep the flags set in bindDeviationHeader. A hidden app bar is left
        // unchanged.
        if (deviation?.hasVideos() == true) return

        if (binding.appBar.visibility != View.VISIBLE) return
        (binding.scrollingHeader.layoutParams as AppBarLayout.LayoutParams).setScrollFlags(when (mode) {
            // TOP lets the header collapse and stay collapsed. MLT_TO_TOP lets it re-enter
            // whenever the user scrolls up.
            MltTransitionState.TOP -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            MltTransitionState.MLT, MltTransitionState.TOP_TO_MLT -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            MltTransitionState.MLT_TO_TOP -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        })
        // The app bar is relaid out so the new flags take effect.
        binding.appBar.requestLayout()
    }

    private fun onKeyboardChanged() {
        deviation?.let { loadDeviationInfo(it, true) }
    }

    private fun onSubmitUploaded(bundle: Bundle?) {
        // Only uploads whose deviationid equals the bound deviation's id reset the callback.
        if (bundle?.getString("deviationid") == deviation?.id) {
            callback?.reset()
        }
    }

    private fun setupVideo(deviation: DVNTDeviation?) {
        // Only the first video is used. With no video or no player view, no player is created.
        val video = deviation?.videos?.firstOrNull() ?: return
        val deviationPlayerView = playerView ?: return

        // Any earlier player is released, so the holder owns at most one player.
        releasePlayer()

        player = SimpleExoPlayer.Builder(itemView.context).build().also {
            it.setMediaItem(MediaItem.fromUri(video.source))
            // The player is prepared but does not start playing on its own.
            it.playWhenReady = false
            it.prepare()
            deviationPlayerView.setPlayer(it)
        }
    }

    internal fun loadDeviationInfo(deviation: DVNTDeviation, refresh: Boolean) {
        // don't launch a new load job while one is active, unless refreshing
        if (loadJob?.isActive == true && !refresh) return
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // The header is bound from the passed deviation right away, then rebound with each
            // loaded deviation.
            bindDeviationHeader(deviation)
            setupVideo(deviation)
            // collectLatest cancels work for an older emission when a newer deviation or data list
            // arrives.
            callback?.loadDeviation(deviation, refresh)?.collectLatest { loadedDeviation ->
                this@DeviationViewHolder.deviation = loadedDeviation
                this@DeviationViewHolder.deviation?.let { bindDeviationHeader(it) }
                callback.loadDeviationData(loadedDeviation, refresh).collectLatest {
                    updateMltButtonVisibility()
                    // The loader is reset from the loaded deviation's id before each list is
                    // submitted.
                    adapter.setLoader(MoreLikeThisLoader(loadedDeviation?.id ?: ""))
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun onMltButtonClick(view: View) {
        // Without a curved header the click does nothing.
        if (curvedHeaderIndex.get() >= 0) {
            (binding.scrollingHeader.layoutParams as AppBarLayout.LayoutParams).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
            binding.appBar.setExpanded(false, false)
            // The target is the item right after the curved header, snapped to the top with the
            // app bar collapsed.
            snapToTopScroller.targetPosition = curvedHeaderIndex.get() + 1
            val layoutManager = binding.deviationRecyclerView.layoutManager as DefaultFeedLayoutManager
            layoutManager.startSmoothScrollSafely(snapToTopScroller)
        }
    }

    private fun bindPublishInfo(deviation: DVNTDeviation) {
        // The bundle marks these events as coming from the header, so the header-only branches in
        // actionListener apply. adapter.clickListener sends them through the same chain as inner
        // items.
        binding.scrollingHeader.bindDeviation(
                deviation,
                false,
                false,
                true,
                adapter.clickListener,
                bundleOf(
                        "is_header_view" to true,
                        "deviation" to deviation
                )
        )
    }

    // The saved scroll position of the deviation is restored once its items have loaded.
    fun setScrollOnLoad() = needsScroll.set(true)

    fun reloadDeviation(pullToRefresh: Boolean = false) {
        // With the default false this reload is skipped while a load is active.
        deviation?.let { loadDeviationInfo(it, pullToRefresh) }
    }

    fun onAttached() {
        // reset mlt button ready flag on rebinding
        mltReady.set(false)
        updateMltButtonVisibility()
        // The player is kept paused whenever the item is attached.
        player?.playWhenReady = false

        // update mlt button ready flag after a delay
        lifecycleScope.launch {
            // The coroutine is tied to the holder's lifecycle, and isActive skips the update once
            // that scope is cancelled.
            delay(Res.getInteger(R.integer.deviation_time_to_show_mlt_button).toLong())
            if (isActive) {
                mltReady.set(true)
                updateMltButtonVisibility()
            }
        }

        // reload deviation data on attach
        reloadDeviation()
        // All inner items are rebound, not just changed ones.
        adapter.notifyDataSetChanged()

        // AppIndexing requires an indexable-item for start, and stop.
        deviation?.let {
            // The link is built from the deep-link scheme and the deviation id. The view action
            // started here is ended in onDetached.
            val webViewLink = Res.getString(R.string.deviation_deep_link, itemView.context.getString(R.string.scheme_deep_link), it.id)
            appIndexAction = Actions.newView(it.url, webViewLink)
            FirebaseAppIndex.getInstance(itemView.context)
                    .update(
                            Indexable.Builder()
                                    .setName(Res.getString(R.string.deviation_page_title, it.title, it.author.userName))
                                    .setUrl(it.url)
                                    .setDescription(webViewLink)
                                    .build()
                    )
            appIndexAction?.let { action ->
                FirebaseUserActions.getInstance(itemView.context)
                        .start(action)
            }
            Log.d("AppIndex ", "start for ${it.title}")
        }
    }

    // Forwards a click event to the inner adapter's click listener
    fun dispatchViewEvent(type: FeedAction, view: View, bundle: Bundle?) {
        // View events dispatched from outside take the same chained route as inner list clicks.
        adapter.clickListener.onClick(type, view, bundle)
    }

    fun onRecycled() {
        // onDetached runs first so the scroll position is saved and indexing is ended while the
        // deviation is still set. releaseResources then clears it.
        onDetached()
        releaseResources()
    }

    fun onDetached() {
        // reset mlt button ready flag on rebinding
        mltReady.set(false)
        updateMltButtonVisibility()
        player?.pause()
        // Both fields are reset so the next updateCurrentPosition recomputes the mode from
        // scratch.
        lastMode = null
        lastPosition = -1

        // This must run before releaseResources clears the deviation, or nothing is saved.
        saveScrollPosition()

        // AppIndexing ends
        appIndexAction?.let {
                    Log.d("AppIndex", "end")
            FirebaseUserActions.getInstance(itemView.context)
                    .end(it)
        }
    }

    fun onPaused() {
        player?.pause()
    }

    fun releaseResources() {
        //Cancel jobs
        loadJob?.cancel()

        // Release Player and holder reference
        releasePlayer()
        playerView = null
        // With no deviation, reloads, saves and header actions do nothing until bind is called
        // again.
        deviation = null
    }

    fun bind(deviation: DVNTDeviation) {
        this.deviation = deviation
        // The old list is cleared so the previous deviation's items are not shown while loading.
        adapter.submitList(listOf())
        needsScroll.set(true)
        // refresh=true cancels any load still running from a previous binding.
        loadDeviationInfo(deviation, true)
        binding.mltButton.setOnClickListener(::onMltButtonClick)
    }

    fun refreshPremiumContents() {
        // This reload does not refresh, so it is skipped if a load is running. The premium flow
        // then triggers a refresh load for each true value it emits.
        reloadDeviation()
        lifecycleScope.launch {
            deviation?.let { currentDeviation ->
                callback?.refreshPremiumContents(currentDeviation)?.collectLatest {
                    if (it) {
                        loadDeviationInfo(currentDeviation, true)
                    }
                }
            }
        }
    }
}
