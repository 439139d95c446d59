/*
 * Shows deviations as horizontally swiped pages, with a full-screen zoomable image overlay, an
 * author header and an inline comment box. Paging data from the view model goes into a paging
 * adapter inside a ViewPager2. Each page selection rebinds the header, loads the full image and
 * reports view and state events. Actions raised by page view holders return through the click
 * listener into onFeedAction, which hands them to the view model or to navigation helpers. The
 * binding, adapter observer and load-state listener are set up in onCreateView and released in
 * onDestroyView, so handlers that may run later null-check the binding.
 */
package com.zenvovio.android.damobile.deviations

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.zenvovio.android.damobile.deviations.LoadState as DeviationLoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.configureZoom
import com.zenvovio.android.damobile.kt_utils.deviationKind
import com.zenvovio.android.damobile.kt_utils.events.BiEvent.Info
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.findViewHolder
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.DeviationDownloader
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.HapticUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.PermissionHelper
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.github.piasy.biv.view.ImageShownCallback
import app.ui.binding.DeviationContainerBinding
import app.feed.sheet.ConfirmDialogFragment
import app.feed.item.CommentItem
import app.feed.item.FeedData
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.piasy.biv.view.FrescoImageViewFactory

/**
 * Back handling is cooperative: onBackPressed returns true only when the image overlay consumed
 * the press.
 */
class DeviationContainerFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can outlive the view
     * read it through safe calls.
     */
    private var binding: DeviationContainerBinding? = null

    /**
     * Built by ViewModelFactory from this fragment and its arguments, so it survives view
     * recreation along with the fragment.
     */
    private val viewModelOf: DeviationContainerViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Routes every view holder event to onFeedAction; the first callback argument is ignored.
     */
    private val feedClickListener = FeedViewClickListener { _, action, view, args ->
        onFeedAction(action, view, args)
    }

    /**
     * The adapter is a fragment field and outlives each view, so its lifecycle, view model,
     * observer and listener are attached per view and detached again in onDestroyView.
     */
    private var adapter = DeviationPagingAdapter(feedClickListener)

    /**
     * Holds the exact observer instance so onDestroyView can unregister it before the next
     * onCreateView registers a new one.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Kept for the same reason as dataObserver: removal needs the same lambda instance that was
     * added.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null


    // Returns whether the action was handled.
    private fun onFeedAction(
        action: FeedAction,
        view: View,
        data: Bundle?
    ): Boolean {
        // The bundle's deviation wins; without one the action applies to the page currently shown.
        val deviation = (data?.getSerializable("deviation") as? DVNTDeviation)
            ?: currentDeviation

        // Always the current page's item, which can differ from deviation when the bundle carries
        // another one.
        val overlayDeviation = currentDeviation

        when (action) {

            // Starts the overlay animation and consumes the action.
            FeedAction.OPEN_DEVIATION_OVERLAY -> { justShowOverlay() ; return true }
            FeedAction.NEW_COMMENT -> {
                showCommentInput()
                return true
            }

            FeedAction.CLICK_COMMENT -> {
                deviation?.let {
                    NavigationUtilsKt.openComments(
                        context,
                        Info(Screen.SUBMISSION, it.deviationKind),
                        it,
                        focusedCommentId = data?.getString("comment_itemid"),
                        openKeyboard = false
                    )
                }

                return true
            }

            // Needs both the target and the shown deviation; when either is null nothing opens,
            // but the action still counts as handled.
            FeedAction.OPEN_COMMENTS -> {
                if (deviation != null && overlayDeviation != null) {
                    // A missing bundle or key counts as not coming from the comment button.
                    val isOpen = data?.getBoolean("comment_button_click", false) ?: false
                    if (!isOpen) {
                        // Outside the button path the view model is told about the deviation
                        // first, and the comments screen then opens with the keyboard up.
                        viewModelOf.updateDeviation(overlayDeviation, deviation)
                    }

                    NavigationUtilsKt.openComments(
                        context,
                        Info(Screen.SUBMISSION, deviation.deviationKind),
                        deviation,
                        openKeyboard = !isOpen
                    )
                }
                return true
            }

            FeedAction.COMMENT_LIKE -> {
                // Without a comment item in the bundle the action is reported unhandled.
                val comment = (data?.getSerializable("comment_item") as? CommentItem) ?: return false
                HapticUtils.vibrate2()
                viewModelOf.commentLikeChange(
                    comment = comment.comment,
                    successCallback = { bindDeviationOnFeed() }
                )
                return true
            }

            FeedAction.COMMENT_REPLY -> {
                val feedData =
                    (data?.getSerializable("feed_data") as? FeedData) ?: return false

                deviation?.let {
                    NavigationUtilsKt.openComments(
                        context,
                        Info(Screen.SUBMISSION, it.deviationKind),
                        it,
                        commentReply = feedData
                    )
                }
                return true
            }

            // After the star event is sent this branch falls through to the final return false, so
            // the caller sees it as unhandled.
            FeedAction.FAV -> {
                if (deviation != null) {
                    if (overlayDeviation != null) {

                        viewModelOf.sendStarClickEvent(overlayDeviation, deviation, clickType = data?.getString("fav_type"))
                    }
                }
            }

            // Consumed with no action here.
            FeedAction.DOUBLE_TAP -> {
                return true
            }

            FeedAction.OPEN_COLLECT -> {
                if (deviation != null) {
                    if (overlayDeviation != null) {

                        // Same event as FAV, but with the fixed click type "long_click".
                        viewModelOf.sendStarClickEvent(overlayDeviation, deviation, clickType = "long_click")
                    }
                }
            }

            FeedAction.WATCH -> {
                // A missing user makes the action unhandled.
                val user = data?.getSerializable("user") as? DVNTUser ?: return false
                viewModelOf.watchUser(user)
                return true
            }

            FeedAction.DOWNLOAD_DEVIATION -> {
                // Only a GRANTED result downloads here; for request code 2,
                // onRequestPermissionsResult downloads the current page's deviation after a later
                // grant.
                val result = DeviationDownloader.requestStoragePermission(this)
                if (result == PermissionHelper.PermissionResult.GRANTED) {
                    activity?.let {
                        if (deviation != null) {
                            DeviationDownloader.requestDownload(it, deviation)
                        }
                    }
                }
                return true
            }

            FeedAction.SHOW_MATURE_ALERT -> {
                MatureSettings.checkMatureAccess(activity)
                return true
            }

            FeedAction.DELETE_DEVIATION -> {

                // Without an activity there is no fragment manager for the dialog, but the action
                // still counts as handled.
                val activity = activity ?: return true
                val dialog = ConfirmDialogFragment().apply {
                    setTitle(
                        Res.getString(R.string.delete_deviation_title)
                    )
                    setMessage(
                        Res.getString(R.string.delete_deviation_message)
                    )
                    setPositiveButton(
                        Res.getString(R.string.delete_deviation_positive)
                    ) {
                        // Reads currentDeviation when the button is pressed, not the deviation
                        // captured when the action arrived.
                        viewModelOf.deleteDeviation(currentDeviation)
                    }
                    setNegativeButton(
                        Res.getString(R.string.delete_deviation_negative)
                    ) { }
                }
                dialog.show(
                    activity.supportFragmentManager,
                    "delete_deviation_dialog"
                )
                return true
            }

            FeedAction.BLOCK_USER -> {
                // A deviation without an author does nothing but is still reported handled.
                deviation?.author?.let { author ->
                    viewModelOf.setLoading(true)
                    viewModelOf.blockUser(author) {
                        // The loading flag set just above is cleared in the completion callback,
                        // on both outcomes below.
                        viewModelOf.setLoading(false)
                        // Leave the screen when the author of the shown deviation got blocked
                        if (author.userName == currentDeviation?.author?.userName) {
                            // Posting defers the back press to a later main-thread turn instead of
                            // running it inside the block callback.
                            Handler(Looper.getMainLooper()).post {
                                activity?.onBackPressed()
                            }
                        } else {
                            // Blocking another user only reloads the current page so its contents
                            // can reflect the block.
                            bindDeviationOnFeed()
                        }
                    }
                }
                return true
            }

            FeedAction.UNHIDE_DEVIATION -> {
                viewModelOf.unhideDeviation(deviation) { bindDeviationOnFeed() }
                return true
            }

            else -> Unit

        }
        // Reached by FAV, OPEN_COLLECT and every action not listed, so these all report unhandled.
        return false
    }

    /* ---------------- State ---------------- */

    private val currentDeviation: DVNTDeviation?
        get() {
            // Null once the view is destroyed, or when the pager index has no loaded item.
            val b = binding ?: return null
            val pager = b.viewPager ?: return null
            return adapter.getItemOrNull(pager.currentItem)
        }


    /* ---------------- Overlay / Image ---------------- */

    private fun justShowOverlay() {
        // The overlay grows from 30% opacity and 90% scale to full over 200 ms, and the zoom is
        // reset when the animation ends.
        binding?.fullImageOverlay?.alpha = 0.30f
        binding?.fullImageOverlay?.visibility = View.VISIBLE
        binding?.fullImageOverlay?.scaleX = 0.9f
        binding?.fullImageOverlay?.scaleY = 0.9f
        binding?.fullImageOverlay?.animate()
            ?.alpha(1f)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(200)
            ?.withEndAction { resetImageZoom() }
            ?.start()

        (activity as? HomeActivity)?.updateBottomBarVisibility(false)


    }

    /**
     * The reverse animation shrinks to 80% and fades out; the view stays VISIBLE until the end
     * action, so a back press during the fade hides it again.
     */
    private fun hideOverlay() {
        binding?.fullImageOverlay?.animate()
            ?.alpha(0f)
            ?.scaleX(0.8f)
            ?.scaleY(0.8f)
            ?.setDuration(200)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.withEndAction { hideOverlayView() }
            ?.start()

        (activity as? HomeActivity)?.updateBottomBarVisibility(true)
    }

    /**
     * Separate from hideOverlay so the view is removed from layout only after the fade ends.
     */
    private fun hideOverlayView() {
        binding?.fullImageOverlay?.visibility = View.GONE
    }

    /**
     * Returns the zoomable image to its configured zoom, so each overlay opening starts from a
     * fresh zoom.
     */
    private fun resetImageZoom() {
        binding?.zoomableImage?.configureZoom()
    }

    /**
     * Shows the loading indicator, hands the image URI to the big image view, and configures zoom
     * once the main image is displayed.
     */
    private fun loadFullImage(deviation: DVNTDeviation) {
        val b = binding ?: return
        // Prefers the display image and falls back to the smallest thumbnail.
        val thumb = DeviationUtils.getDisplayImage(deviation, true)
            ?: DeviationUtils.getSmallestThumb(deviation)

        // Hidden again only in onMainImageShown.
        binding?.imageLoading?.visibility = View.VISIBLE

        val biv = b.zoomableImage

        // A new Fresco-backed view factory is set on every call, before showImage.
        biv.setImageViewFactory(FrescoImageViewFactory())
        biv.setInitScaleType(2)

        // With neither a display image nor a thumbnail, showImage is skipped and the indicator
        // stays visible.
        if (thumb != null)
        biv.showImage(
            Uri.parse(thumb.src)
        )

        // Registered after showImage; the zoom setup below depends on this main-image callback.
        biv.setImageShownCallback(object : ImageShownCallback {
            override fun onMainImageShown() {
                binding?.imageLoading?.visibility = View.GONE

                biv.ssiv?.apply {
                    // Allows zooming up to ten times before any zoom setup runs.
                    maxScale = 10f

                    // A positive source width means the subsampling view already knows the image
                    // size, so zoom is set now; otherwise setup waits for onReady.
                    if (sWidth > 0) {
                        binding?.zoomableImage?.configureZoom()
                    } else {
                        setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                            override fun onReady() {
                                binding?.zoomableImage?.configureZoom()
                            }
                        })
                    }
                }
            }

            // Thumbnail display needs no handling; the indicator and zoom wait for the main image.
            override fun onThumbnailShown() = Unit
        })
    }

    /**
     * Fills the header from the given deviation's author, while updateWatchButton reads
     * currentDeviation instead of the argument.
     */
    private fun bindDeviation(deviation: DVNTDeviation) {
        // Author
        val author = deviation.author
        binding?.apply {
            authorName.text = TextSpans.buildUserLabel(activity, author, false, authorName.typeface)
            ImageLoadUtils.loadUri(
                authorAvatar.root,
                Uri.parse(author.userAvatarUrl)
            )
            // Name and avatar clicks both open the author's profile by user name.
            authorName.setOnClickListener { openAuthorProfileFromName(author) }
            authorAvatar.root.setOnClickListener { openAuthorProfileFromAvatar(author) }
        }
        updateWatchButton()
    }

    private fun updateBottomPadding(userName: String?) {
        // An empty or null user name gives 0; otherwise this holds the bottom bar height resource
        // id, not pixels. For example, a logged-out null name leaves the pager with no bottom
        // padding.
        val logged = userName.isNullOrEmpty().let { if (it) 0 else R.dimen.home_bottom_bar_height }
        // Only the bottom edge changes, so content clears the home bottom bar when it is shown for
        // a signed-in user.
        binding?.viewPager?.setPadding(
            0, 0, 0,
            if (logged == 0) 0 else Res.getDimensionPixelOffset(logged)
        )
    }

    /**
     * Binds the watch button to the current page's author and hides it while the "more like this"
     * section is visible.
     */
    private fun updateWatchButton() {
        val deviation = currentDeviation ?: return
        val author = deviation.author ?: return
        val b = binding ?: return

        b.watchButton?.apply {
            bind(author) { onWatchClicked(author) }
            // The button is hidden only if binding left it visible and the section flag is true; a
            // null flag counts as not visible.
            if (visibility == View.VISIBLE && viewModelOf.isMltVisible.value == true)
                b.watchButton?.visibility = View.GONE
        }

    }

    /**
     * The section title and the author header are mutually exclusive: one is shown and the other
     * hidden.
     */
    private fun updateMltSection(visible: Boolean) {
        binding?.let {
            it.mltSectionTitle?.visibility =
                if (visible) View.VISIBLE else View.GONE
            it.authorAvatar.root.visibility =
                if (visible) View.GONE else View.VISIBLE
            it.authorName.visibility =
                if (visible) View.GONE else View.VISIBLE
            it.moreOptions?.visibility =
                if (visible) View.GONE else View.VISIBLE
        }

        // Runs after the visibility changes so the watch button follows the new state of the
        // section.
        updateWatchButton()
    }

    private fun onWatchClicked(author: DVNTUser) {
        viewModelOf.watchUser(author)
    }

    /* ---------------- Click Handlers ---------------- */

    private fun onBackClicked(v: View) {
        // Delegates to the activity, which calls onBackPressed below and closes an open overlay
        // first.
        activity?.onBackPressed()
    }

    private fun openAuthorProfileFromName(author: DVNTUser){
        NavigationUtilsKt.openProfile(
            activity, author.userName)
    }

    private fun openAuthorProfileFromAvatar(author: DVNTUser){
        NavigationUtilsKt.openProfile(
            activity, author.userName)
    }

    /**
     * Forwards the more-options tap to the current page holder as CLICK_MORE_ACTION, flagged as
     * the full-deviation screen.
     */
    private fun onMoreClicked(v: View) {
        val b = binding ?: return


        val position = b.viewPager.currentItem
        // Returns silently when the current index has no loaded item.
        val deviation = adapter.getItemOrNull(position) ?: return

            // Also returns silently when no view holder is found for the current page.
            val holder = binding?.viewPager?.findViewHolder() as? DeviationViewHolder ?: return
            holder.dispatchViewEvent(
                FeedAction.CLICK_MORE_ACTION,
                v,
                bundleOf(
                    "deviation" to deviation,
                    "is_full_deviation" to true
                )
            )

    }

    /**
     * The close button shares the animated hide used by back handling.
     */
    private fun onDismissClicked(v: View) {
        hideOverlay()
    }

    private fun onCommentCancelClicked(v: View) {
        // Only the keyboard is hidden here; the layout itself is hidden by onCommentInputToggled
        // when the keyboard state reports not visible.
        binding?.newCommentLayout?.inlineComment.hideKeyboardForView()
    }

    /**
     * Outside a user session a toast is shown and the typed text is kept; in both cases the
     * keyboard is hidden at the end.
     */
    private fun onCommentSendClicked(b: DeviationContainerBinding, v: View) {
        if (DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
            val overlay = currentDeviation
            // The text is read before the field is cleared on the next line.
            val comment = binding?.newCommentLayout?.inlineComment?.text?.toString()
            // Clearing the field runs afterTextChanged, which stores an empty draft under the
            // layout's tagged id.
            b.newCommentLayout.inlineComment.setText("")
            // The completion id is compared with the page shown at that time, so a reply that
            // finishes after swiping away does not reload the wrong page.
            viewModelOf.addNewComment(overlay, comment) { id ->
                if (currentDeviation?.id == id) {
                    (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.reloadDeviation(true)
                }
            }
        } else {
            Res.toastFormatted(R.string.login_required)
        }

        binding?.newCommentLayout?.inlineComment.hideKeyboardForView()
    }

    /**
     * Reloads only the page currently shown, if its holder is in view.
     */
    private fun bindDeviationOnFeed() {
        (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.reloadDeviation()
    }

    /**
     * The deviation id is stored as the layout tag so the text watcher saves drafts under it, and
     * any cached draft for that id is restored.
     */
    private fun showCommentInput() {
        val homeActivity = activity as? HomeActivity ?: return
        // Resize mode lets the window shrink above the keyboard so the input stays visible.
        homeActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The bottom bar is hidden while the comment box is open.
        homeActivity.updateBottomBarVisibility(false)
        binding?.newCommentLayout?.root?.visibility = View.VISIBLE
        binding?.newCommentLayout?.root?.tag = currentDeviation?.id
        binding?.newCommentLayout?.inlineComment?.setText(
            viewModelOf.getCachedLinkText(currentDeviation?.id)
        )
        KeyboardUtils.showKeyboard(binding?.newCommentLayout?.inlineComment)
    }

    /* ---------------- ViewModel Action Handlers ---------------- */

    private fun onDeviationIdRequested(id: String?) {
        // Null is the cleared state, set by clearFocusedComment.
        if (id == null) return

        // The deviation may need loading first; openComments is then posted to the main thread
        // with the requested comment focused and no slide animation.
        lifecycleScope.launchWhenCreated {
            viewModelOf.getDeviationOrLoad()?.let {
                Handler(Looper.getMainLooper()).post {
                    NavigationUtilsKt.openComments(
                        context,
                        Info(Screen.SUBMISSION, it.deviationKind),
                        it,
                        focusedCommentId = id,
                        slidingType = SlideDirection.NONE
                    )
                }
            }
        }
        // Cleared right away, before the load above finishes, so the observer does not fire again
        // for the same id.
        viewModelOf.clearFocusedComment()
    }

    /**
     * Only LOADING swaps the pager for the spinner; DELETED leaves the screen, and null or other
     * states change nothing.
     */
    private fun onLoadStateChanged(state: DeviationLoadState?) {
        when (state) {
            DeviationLoadState.NONE -> {
                binding?.loading?.visibility = View.GONE
                binding?.viewPager?.visibility = View.VISIBLE
            }

            DeviationLoadState.LOADING -> {
                binding?.loading?.visibility = View.VISIBLE
                binding?.viewPager?.visibility = View.GONE
            }

            DeviationLoadState.DELETED -> {
                activity?.onBackPressed()
            }

            else -> Unit
        }

    }

    private fun submitPagingData(pagingData: PagingData<DVNTDeviation>) {
        // Submitted against the fragment lifecycle, not the view lifecycle.
        adapter.submitData(lifecycle, pagingData)
    }

    private fun onFeedRefreshed(deviations: Map<String, Boolean>) {
        // Rebinds the watch button and refreshes premium content on the current page when user
        // states change.
        updateWatchButton()
        (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.refreshPremiumContents()

    }

    private fun onCommentInputToggled(visible: Boolean) {
        // Keyboard changes are ignored when this fragment is not resumed.
        if (!isResumed) return
        (activity as? HomeActivity)?.updateBottomBarVisibility(!visible)
        // The comment box is hidden when the keyboard closes, and the page scroll position is
        // restored when it opens.
        if (!visible) {
            binding?.newCommentLayout?.root?.visibility = View.GONE
        } else {
            (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.restoreScrollPosition()
        }
    }

    private fun scrollToPendingDeviation() {
        // With no items the pending id is kept, so a later insert or change notification can
        // retry.
        if (adapter.itemCount == 0) return
        val id = viewModelOf.deviation
        if (id != null) {
            // The pending deviation is cleared before the lookup, so one that is not among the
            // loaded items is dropped rather than retried.
            viewModelOf.deviation = null
            // A null position ends the attempt; the id is already cleared and is not retried.
            val index = adapter.findPosition(id) ?: return
            // Jumps without a smooth-scroll animation.
            binding?.viewPager?.setCurrentItem(index, false)
        }
    }

    /* ---------------- Fragment Lifecycle ---------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before the adapter is attached to the pager below.
        binding = DeviationContainerBinding.inflate(inflater, container, false)
        // The adapter gets the view lifecycle owner LiveData and the view model for this view
        // only; both are detached in onDestroyView.
        adapter.attachLifecycle(viewLifecycleOwnerLiveData)
        adapter.attachViewModel(viewModelOf)
        viewModelOf.update()


        // Pages arrive asynchronously, so the jump to a pending deviation is retried on each
        // insert or full change notification.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToPendingDeviation()
            }
            override fun onChanged() {
                scrollToPendingDeviation()
            }
        }.also { obs -> dataObserver = obs })

        // Treats a finished refresh with pagination ended and zero items as a deleted deviation:
        // for example, an empty first load shows the error toast and leaves the screen.
        val loadListener: (CombinedLoadStates) -> Unit = { state ->
            if (state.source.refresh is LoadState.NotLoading && state.append.endOfPaginationReached && adapter.itemCount < 1) {
                lifecycleScope.launchWhenCreated {
                    // The toast and back press are posted to the main thread instead of running
                    // inside the listener call.
                    Handler(Looper.getMainLooper()).post {
                        Res.toastFormatted(
                            R.string.error_deleted_deviation
                        )
                        activity?.onBackPressed()
                    }
                }
            }
        }
        // Stored so onDestroyView can remove this exact lambda.
        loadStateListener = loadListener
        adapter.addLoadStateListener(loadListener)

        binding?.let {
            it.viewPager.adapter = adapter
            // Each selected page rebinds the header, loads the full image and sends page view and
            // saved state events; the holder is then told to scroll once its contents load.
            it.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    adapter.getItemOrNull(position)?.let { d ->
                        bindDeviation(d)
                        loadFullImage(d)
                        viewModelOf.sendPageViewEvent(d)
                        viewModelOf.saveDeviationState(d)
                    }

                    (binding?.viewPager?.findViewHolder(position) as? DeviationViewHolder)
                        ?.setScrollOnLoad()
                }
            })
            (it.viewPager[0] as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER

            it.backButton.setOnClickListener { v -> onBackClicked(v) }
            it.moreOptions.setOnClickListener { v -> onMoreClicked(v) }
            it.overlayClose.setOnClickListener { v -> onDismissClicked(v) }

            // A tap on the comment layout outside the field hides the keyboard.
            it.newCommentLayout.root.setOnClickListener { v -> onCommentCancelClicked(v) }
            it.newCommentLayout.inlineComment.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Saves the draft under the tagged deviation id, and shows the send button
                    // only when there is text.
                    viewModelOf.setSettings(it.newCommentLayout.root.tag as String?,s.toString())
                    binding?.newCommentLayout?.sendButton?.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })

            // The binding is passed directly, so the send handler can clear the field without a
            // null check.
            it.newCommentLayout.sendButton.setOnClickListener { v -> onCommentSendClicked(it, v) }
        }

        viewModelOf.apply {
            // All observers use viewLifecycleOwner, so they stop with the view and are re-added on
            // the next onCreateView.
            focusedComment.observe(viewLifecycleOwner, ::onDeviationIdRequested)
            loadingLive.observe(viewLifecycleOwner, ::onLoadStateChanged)
            feed.observe(viewLifecycleOwner, ::submitPagingData)
            isMltVisible.observe(viewLifecycleOwner, ::updateMltSection)
            userStates.observe(viewLifecycleOwner, ::onFeedRefreshed)
        }
        GlobalStateData.apply {
            // Global keyboard state drives showing and hiding of the comment box.
            keyboardLive.observe(viewLifecycleOwner, ::onCommentInputToggled)
            // The user name decides whether the pager reserves space for the bottom bar.
            userNameLive.observe(viewLifecycleOwner, ::updateBottomPadding)
        }
        return binding?.root
    }

    /**
     * The current holder gets onRecycled while the binding still exists; everything attached to
     * the long-lived adapter is then detached so the next view does not get duplicate observers or
     * listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.onRecycled()
        binding = null
        adapter.attachViewModel(null)
        adapter.attachLifecycle(null)
        dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        loadStateListener = null
    }

    override fun onPause() {
        super.onPause()
        (binding?.viewPager?.findViewHolder() as? DeviationViewHolder)?.onPaused()
        viewModelOf.noop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results that arrive after the activity is gone are ignored.
        if (isActivityGone(activity)) return

        when (requestCode) {

            // For request code 2 the current page's deviation is downloaded when
            // handlePermissionResult returns true; the two string resources are passed along for
            // the denied cases.
            2 -> {
                if (PermissionHelper.handlePermissionResult(
                        this,
                        permissions,
                        grantResults,
                        R.string.permission_denied_deviation_download,
                        R.string.permission_never_deviation_download
                    )
                ) {
                    activity?.let { act ->
                        currentDeviation?.let { deviation ->
                            DeviationDownloader.requestDownload(act, deviation)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When the overlay is not visible this returns false, so the host handles the back press
        // normally.
        if (binding?.fullImageOverlay?.visibility != View.VISIBLE) return false
        hideOverlay()
        return true
    }
}
