/*
 * Shows a paged list of notifications and turns taps on its items into navigation to profiles,
 * deviations, comment threads, statuses or collections. The view model is built from the
 * fragment's arguments, an optional filter and an optional parent notification; when a parent is
 * set, the page lists that stacked notification's children, and such a page is opened by
 * navigating to this same destination. onCreateView puts the paged adapter, wrapped with a loading
 * skeleton, into the RecyclerView, and a layout callback restores the saved scroll position once,
 * on the first layout that has items. The scroll position is saved on pause and before a delete,
 * and restored after an undo. A delete needs confirmation in a dialog, then runs as a delayed
 * delete in the view model and posts a message with an undo action.
 */
package com.zenvovio.android.damobile.notifications

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import ui.imagepicker.NavigationHolder
import app.ui.binding.NotificationsPageBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.*
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification
import app.feed.sheet.ConfirmDialogFragment
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.NotificationItem
import java.util.concurrent.atomic.AtomicBoolean
import navigation.BackNavigationListener
import notifications.NotificationsPageViewModel

/**
 * Back presses are never consumed here, because onBackPressed always returns false; scrollToTop
 * only resets the list's layout cache.
 */
class NotificationsPageFragment : NavigationHolder(), BackNavigationListener {

    companion object {
        const val KEY_PAGE = "current_page"
        /**
         * The same key is used both by newInstance and by the in-place navigation for stacked
         * notifications, so both routes give the view model its parent the same way.
         */
        private const val KEY_PARENT_NOTIFICATION = "parent_notification"

        /**
         *  Retrieve a new instance of this fragment
         */
        fun newInstance(filter: NotificationFilter? = null, parent: DVNTNotification? = null): NotificationsPageFragment {
            // Both arguments may be null, and bundleOf still stores the keys with null values.
            return NotificationsPageFragment().apply {
                arguments = bundleOf(KEY_PAGE to filter, KEY_PARENT_NOTIFICATION to parent)
            }
        }
    }



    /**
     * Only the OPEN_NOTIFICATION branch returns true. Every other action runs its side effect and
     * then reaches the final return false, as do clicks whose extras carry no NotificationItem.
     */
    private val feedClickHandler=FeedViewClickListener { _, type, _, extras ->
        val item = (extras?.get("feed_data") as? NotificationItem)
            ?: return@FeedViewClickListener false
        // An item without actions is ignored for every action type, including profile and
        // deviation taps.
        val actions = item.actions ?: return@FeedViewClickListener false
        val notification = item.notification

        // These are separate ifs rather than a when, but type holds one value, so at most one
        // branch runs per click.
        if (type == FeedAction.LONG_CLICK_NOTIFICATION) {
            showDeleteDialog(item)
        }

        if (type == FeedAction.OPEN_PROFILE) {
            notification.originator?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
        }

        if (type == FeedAction.OPEN_DEVIATION) {
            // Prefers the subject's deviation and falls back to the notification's own, which is
            // the reverse of the order used for OPEN_NOTIFICATION.
            val deviation = notification.subject?.subjectDeviation ?: notification.deviation
            NavigationUtilsKt.openDeviation(context, deviation)
        }

        if (type == FeedAction.WHATS_NEW) {
            NavigationUtilsKt.showWhatsNew(activity)
        }

        if (type == FeedAction.DISMISS_WHATS_NEW) {
            // Stores the dismissal first, then reloads the list so the next load sees the stored
            // flag.
            AppPreferences.markWhatsNewDismissed()
            adapter?.refresh()
        }

        if (type == FeedAction.OPEN_NOTIFICATION_LINK) {
            // The "type" extra picks which linked entity was tapped; a missing or unlisted value
            // matches else and does nothing.
            when (extras.get("type") as? NotificationParam) {
                NotificationParam.ORIGINATOR_USER -> notification.originator?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
                NotificationParam.DEVIATION -> notification.deviation?.let { NavigationUtilsKt.openDeviation(context, it) }
                NotificationParam.PROFILE_USER -> notification.profile?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
                NotificationParam.STATUS_AUTHOR -> notification.status?.author?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
                NotificationParam.SUBJECT_DEVIATION -> notification.subject?.subjectDeviation?.let { NavigationUtilsKt.openDeviation(context, it) }
                NotificationParam.SUBJECT_PROFILE_USER -> notification.subject?.subjectProfile?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
                NotificationParam.SUBJECT_STATUS_AUTHOR -> notification.subject?.subjectStatus?.author?.userName?.let { NavigationUtilsKt.openProfile(context, username = it) }
                // Opens only when both the collection and its originator are present, and clears
                // isGallery on the collection before passing it along.
                NotificationParam.COLLECTION -> notification.collection?.let { coll ->
                    notification.originator?.let { originator ->
                        coll.isGallery = false
                        NavigationUtilsKt.openGallection(context, coll, user = originator)
                    }
                }
                else -> {}
            }
        }

        if (type == FeedAction.OPEN_NOTIFICATION) {
            // when the notification is a stack we should open ourself to show all child items
            if (notification.isRollup()) {
                // Reopens this destination with the stacked notification as its parent, so the new
                // page's view model receives it through arguments and lists its children.
                activity.findNavController().navigateWithTransition(
                    R.id.notificationsPageFragment,
                    bundleOf(KEY_PARENT_NOTIFICATION to notification),
                    SlideDirection.FROM_RIGHT
                )
                return@FeedViewClickListener true
            }

            // Branches on the item's actions value, not on the click type.
            when (actions) {
                NotificationType.FAVED_DEVIATION,
                NotificationType.DD_RECEIVED,
                NotificationType.MENTIONED_YOU_IN_DEVIATION,
                NotificationType.MENTIONED_DEVIATION_IN_DEVIATION,
                NotificationType.DD_SUGGESTION_ACCEPTED ->
                    NavigationUtilsKt.openDeviation(
                        context,
                        notification.deviation
                            ?: notification.subject?.subjectDeviation
                    )

                NotificationType.COMMENTED_ON_DEVIATION,
                NotificationType.REPLIED_ON_DEVIATION,
                NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_DEVIATION,
                NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_DEVIATION ->
                    NavigationUtilsKt.openComments(
                        context, viewModel.feedInfo(), deviation = notification.deviation
                            ?: notification.subject?.subjectDeviation,
                        notificationCommentId = notification.comment?.commentId,
                        slidingType = SlideDirection.NONE
                    )

                NotificationType.COMMENTED_ON_PROFILE,
                NotificationType.REPLIED_ON_PROFILE,
                NotificationType.REPLIED_ON_YOUR_PROFILE,
                NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_PROFILE,
                NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_PROFILE ->
                    NavigationUtilsKt.openComments(
                        context, viewModel.feedInfo(), userId = notification.profile?.userUUID
                            ?: notification.subject?.subjectProfile?.userUUID, userName = notification.profile?.userName
                            ?: notification.subject?.subjectProfile?.userName, notificationCommentId = notification.comment?.commentId,
                        slidingType = SlideDirection.NONE
                    )

                NotificationType.COMMENTED_ON_STATUS,
                NotificationType.REPLIED_ON_STATUS,
                NotificationType.REPLIED_ON_YOUR_STATUS,
                NotificationType.MENTIONED_YOU_IN_COMMENT_ON_OTHERS_STATUS,
                NotificationType.MENTIONED_DEVIATION_IN_COMMENT_ON_STATUS ->
                    NavigationUtilsKt.openComments(
                        context, viewModel.feedInfo(),
                        status = notification.status
                            ?: notification.subject?.subjectStatus,
                        notificationCommentId = notification.comment?.commentId,
                        slidingType = SlideDirection.NONE
                    )

                NotificationType.MENTIONED_YOU_IN_STATUS,
                NotificationType.MENTIONED_DEVIATION_IN_STATUS ->
                    NavigationUtilsKt.openStatus(
                        context,
                        status =
                            notification.status
                                ?: notification.subject?.subjectStatus
                    )

                // Same guard as the COLLECTION link: both the collection and the originator must
                // be present.
                NotificationType.COLLECTED_DEVIATION -> {
                    notification.collection?.let { coll ->
                        notification.originator?.let { originator ->
                            coll.isGallery = false
                            NavigationUtilsKt.openGallection(context, coll, user = originator)
                        }
                    }
                }
                // The user name is passed as is and may be null.
                NotificationType.WATCHED -> NavigationUtilsKt.openProfile(context, username = notification.originator?.userName)

                else -> Log.e("NotificationItem", "Unhandled behaviour for type $actions")
            }
            // Reached for every non-rollup type, including unhandled ones that were only logged.
            return@FeedViewClickListener true
        }

        return@FeedViewClickListener false
    }

    private val viewModel: NotificationsPageViewModel by viewModels {
        // The factory receives this fragment and its arguments, which is how the filter and parent
        // notification reach the view model.
        ViewModelFactory(this, arguments)
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks reach it null-safely because
     * they can fire while no view exists.
     */
    private var adapter: ConcatPagedFeedAdapter? = null
    private var binding: NotificationsPageBinding? = null
    /**
     * Keeps the scroll restore to a single run per fragment instance: the first layout with items
     * flips it to false.
     */
    private val initialLoad = AtomicBoolean(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable(KEY_PAGE)?.let {
            if (it is NotificationFilter) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NotificationsPageBinding.inflate(inflater, container, false)

        // paging data
        viewModel.refreshFeed()
        // Feed loading is triggered before the adapter exists; the observer below forwards each
        // PagingData it emits.
        adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, feedClickHandler)
        viewModel.getFeed().observe(viewLifecycleOwner) {
            // Submission is tied to the view lifecycle, so paging stops when the view is
            // destroyed.
            adapter?.submitData(viewLifecycleOwner.lifecycle, it)
        }

        binding?.recyclerView?.apply {
            layoutManager = DefaultFeedLayoutManager(requireActivity()) {
                // Runs from the layout manager's callback. The restore is posted so it runs after
                // the current layout pass instead of during it.
                if (initialLoad.get() && (binding?.recyclerView?.adapter?.itemCount ?: 0) > 0) {
                    initialLoad.set(false)
                    binding?.recyclerView?.post { restoreScrollPosition() }
                }
            }
            // disable change animations
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            // The adapter shown is the skeleton-wrapped one, and its callback turns off the
            // swipe-refresh spinner.
            adapter = this@NotificationsPageFragment.adapter?.concatWithSkeleton(R.raw.skeleton) {
                binding?.refreshView?.isRefreshing = false
            }
        }

        // Pull-to-refresh calls reload(), while onCreateView and onResume call refreshFeed().
        binding?.refreshView?.setOnRefreshListener { viewModel.reload() }

        viewModel.parentNotification.observe(viewLifecycleOwner) {
            if (it != null) {
                binding?.appBar?.visibility = View.VISIBLE
                // A child page adds bottom padding equal to the bottom bar's height and marks its
                // parent notification as read; with no parent, that padding goes back to 0.
                binding?.refreshView?.setPadding(
                    binding?.refreshView?.paddingLeft ?: 0,
                    binding?.refreshView?.paddingTop ?: 0,
                    binding?.refreshView?.paddingRight ?: 0,
                    Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height)
                )
                viewModel.markAsRead(it)
            } else {
                binding?.refreshView?.setPadding(
                    binding?.refreshView?.paddingLeft ?: 0,
                    binding?.refreshView?.paddingTop ?: 0,
                    binding?.refreshView?.paddingRight ?: 0, 0
                )
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // The view references are dropped before super.onDestroyView so no callback touches a
        // destroyed view.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause so that a later restore, after the first load or after an undo, can
        // use the stored position.
        saveScrollPosition()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the feed on each resume, in addition to the request made in onCreateView.
        viewModel.refreshFeed()
    }

    /**
     * Stores the first visible item's position and its top edge in pixels, or 0 when that view is
     * not found. For example, item 12 with its top 40 px above the list is saved as
     * savePosition(12, -40).
     */
    fun saveScrollPosition() {
        binding?.recyclerView?.let {
            val position = (it.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
            val view = (it.layoutManager as DefaultFeedLayoutManager).findViewByPosition(position)
            viewModel.savePosition(position, view?.top ?: 0)
        }
    }

    /**
     * Passes getStoredOffset() as the adapter position and getStoredCount() as the pixel offset.
     * Does nothing when the view or its layout manager is gone.
     */
    private fun restoreScrollPosition() {
        (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)
            ?.scrollToPositionWithOffset(viewModel.getStoredOffset(), viewModel.getStoredCount())
    }

    /* Result delete notification ------------------------------- */
    private fun showUndoSnackbar(notification: NotificationItem) {
        // The message goes through the shared message events and carries this fragment's
        // lifecycle; its wording depends on whether the deleted item is a stack.
        GlobalStateData.messageEvents.postValue(
            GlobalStateData.GlobalMessage(
                message = Res.getString(
                    if (notification.notification.isRollup()) R.string.notification_undo_stack_title
                    else R.string.notification_undo_single_title
                ),
                actionLabel = Res.getString(R.string.undo),
                lifecycle = lifecycle,
                action = {
                    viewModel.restoreDeletedNotification(notification)
                    binding?.let {
                        // Waits 100 ms after restoring the item so the list can update before it
                        // scrolls back.
                        it.recyclerView.runDelayed(100) {
                            restoreScrollPosition()
                        }
                    }
                }
            )
        )
    }

    /**
     * Nothing is shown when the fragment has no activity.
     */
    private fun showDeleteDialog(notification: NotificationItem) {
        activity?.supportFragmentManager?.also { fragmentManager ->
            ConfirmDialogFragment().also {
                it.setTitle(Res.getString(
                    if (notification.notification.isRollup()) R.string.notification_dialog_stack_title else R.string.notification_dialog_single_title
                ))
                // For a stack, the message includes the child count, using 0 when count is null.
                it.setMessage(if (notification.notification.isRollup()) Res.getString(
                    R.string.notification_dialog_stack_message,
                    notification.notification.count ?: 0
                )
                else Res.getString(R.string.notification_dialog_single_message))
                it.setPositiveButton(Res.getString(R.string.delete)) {
                    // The position is saved before the delete so an undo can scroll back to it;
                    // the adapter's current snapshot goes to the delayed delete.
                    saveScrollPosition()
                    viewModel.deleteNotificationDelayed(notification, adapter?.snapshot())
                    showUndoSnackbar(notification)
                }
                // Cancel passes a null listener, so it only closes the dialog.
                it.setNegativeButton(Res.getString(R.string.cancel), null)
            }.show(
                fragmentManager, "delete_notification")
        }
    }

    override fun onBackPressed(): Boolean {
        // not supported
        return false
    }

    override fun scrollToTop() {
        binding?.recyclerView?.resetLayoutCache()
    }
}
