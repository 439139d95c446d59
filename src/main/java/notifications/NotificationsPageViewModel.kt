/*
 * Drives one notifications tab: a tab filter and an optional parent notification, both read from
 * saved state, choose a loader, and each value pushed into pageTrigger rebuilds a Pager that the
 * UI reads through getFeed. Every refresh path, including reload, delete and restore, works only
 * by pushing into pageTrigger. Deletion is optimistic: the item is marked orphaned and the parent
 * stack adjusted at once, then the server call runs after a grace delay.
 * restoreDeletedNotification cancels that job and puts the saved parent back. Scroll position is
 * stored in FeedCache under feedId.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.Res
import app.comments.CommentsRepository
import app.feed.item.FeedData
import app.feed.item.NotificationItem
import app.feed.loaders.BaseLoader
import app.feed.loaders.BrowseNotificationsFeedLoader
import app.feed.loaders.BrowseNotificationsLoader
import app.feed.loaders.BrowseNotificationsStackLoader
import app.feed.loaders.MentionsLoader
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.notifications.NotificationFilter
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationsPageViewModel(
    private val notificationRepository: NotificationsRepository,
    commentsRepository: CommentsRepository,
    private val savedState: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Holds the pending delayed-delete coroutine so restoreDeletedNotification can cancel it
     * before the server call runs.
     */
    private var reloadJob: Job? = null
    /**
     * Copy of the parent notification taken before a delete changes it; used to restore it on undo
     * or failure and cleared afterwards.
     */
    private var pendingNotification: DVNTNotification? = null
    /**
     * Starts with a value so the feed loads as soon as it is observed; each later set or post
     * rebuilds the pager.
     */
    private val pageTrigger =
            MutableLiveData(Unit)

    /**
     * Read from saved state on every access; null when no filter was stored, which sends
     * buildFeedRequest to the stack loader.
     */
    private val currentTab
        get() = savedState.get<NotificationFilter>("current_page")

    /**
     * Evaluated once at construction, so a later parent change does not alter it; a null tab or
     * missing parent adds the text "null". It keys the loaded-feed tracker, the loaders and
     * FeedCache.
     */
    private val feedId =
            "notifications" + currentTab + parentNotification.value?.stackId

    /**
     * A fresh saved-state lookup on each access; the delete and restore paths change its value in
     * place.
     */
    val parentNotification
        get() = savedState.getLiveData<DVNTNotification>(
                "parent_notification"
        )

    fun feedId() = feedId

    /**
     * Also fixed at construction, falling back to Component.ALL when no tab is stored.
     */
    private val feedInfo = BiEvent.Info(
            Screen.NOTIFICATIONS,
            currentTab?.eventFilter ?: Component.ALL
    )

    fun feedInfo(): BiEvent.Info {
        return feedInfo
    }

    /**
     * On each trigger, a feed not yet in the tracker first shows an empty page and waits 50 ms;
     * the id is then recorded so later triggers skip that step until reload clears the tracker.
     * The paging result is cached in viewModelScope so it survives re-observation.
     */
    private val feedLiveData = pageTrigger.switchMap {
        liveData {
            if (!LoadedFeedTracker.loadedFeeds().contains(feedId)) {
                emit(PagingData.empty<FeedData>())

                // Brief pause before a feed that was not loaded yet starts paging.
                delay(50)
            }
            LoadedFeedTracker.loadedFeeds().add(feedId)
            val data = Pager(
                    PagingConfig(pageSize = 10)
            ) {
                buildFeedRequest()
            }.liveData
            emitSource(data)
        }.cachedIn(viewModelScope)
    }

    /**
     * COMMENTS, REPLIES and ACTIVITY pass their lowercased title string as the category, and
     * REPLIES also turns off unread-only. ALL includes hidden items with an empty category. Any
     * other value, null included, loads the parent's stack, with an empty id when there is no
     * parent.
     */
    private fun buildFeedRequest(): BaseLoader<*, out Any?> =
            when (currentTab) {
                NotificationFilter.COMMENTS -> BrowseNotificationsLoader(
                        feedId,
                        Res
                                .getString(NotificationFilter.COMMENTS.titleRes)
                                .lowercase()
                )

                NotificationFilter.REPLIES -> BrowseNotificationsLoader(
                        feedId,
                        Res
                                .getString(NotificationFilter.REPLIES.titleRes)
                                .lowercase(),
                        unreadOnly = false
                )

                NotificationFilter.ACTIVITY -> BrowseNotificationsLoader(
                        feedId,
                        Res
                                .getString(NotificationFilter.ACTIVITY.titleRes)
                                .lowercase()
                )

                NotificationFilter.MENTIONS ->
                    MentionsLoader(feedId)

                NotificationFilter.ALL ->
                    BrowseNotificationsFeedLoader(
                            feedId,
                            "",
                            includeHidden = true
                    )

                else ->
                    BrowseNotificationsStackLoader(
                            feedId,
                            parentNotification.value?.stackId ?: ""
                    )
            }

    fun getFeed(): LiveData<PagingData<FeedData>> {
        return feedLiveData
    }

    fun getStoredCount(): Int {
        return FeedCache.getSpan(feedId)
    }

    /**
     * Returns 0 when FeedCache holds no Int for this feed.
     */
    fun getStoredOffset(): Int {
        return (FeedCache.getCachedItem(feedId) as? Int) ?: 0
    }

    fun refreshFeed() {
        pageTrigger.value = Unit
    }

    fun invalidateFeed() {
        pageTrigger.value = Unit
    }

    /**
     * Only a notification still flagged new causes work: its flag is cleared in place, then the
     * whole feed reloads.
     */
    fun markAsRead(parentNotification: DVNTNotification) {
        if (parentNotification.isNew == true) {
            parentNotification.isNew = false
            reload()
        }
    }

    /**
     * Clearing the cached data and the tracker before triggering makes the rebuilt feed go through
     * the empty-page-and-delay step again.
     */
    fun reload() {
        viewModelScope.launch {
            CachedData.removeAll("notifications")
            LoadedFeedTracker.loadedFeeds().clear()
            pageTrigger.value = Unit
        }
    }

    fun deleteNotificationDelayed(
            feedData: NotificationItem,
            items: ItemSnapshotList<FeedData>?
    ) {
        // GlobalScope lets the delayed server delete keep running after the view model is cleared.
        this.reloadJob = GlobalScope.launch {
            feedData.notification.orphaned = true
            // The first snapshot item whose message id differs from the deleted one refills the
            // parent, so the stack shows a remaining notification.
            val nextItem = items
                    ?.firstOrNull {
                        (it as? NotificationItem)?.notification?.messageId !=
                                feedData.notification.messageId
                    } as? NotificationItem
            parentNotification.value?.also {
                pendingNotification = it.copy()
                if (nextItem != null) {
                    it.fillFrom(nextItem.notification)
                }
                // Keeps the original stack id after fillFrom and lowers the count by one, e.g. 5
                // becomes 4; a null count stays null.
                parentNotification.value?.stackId = pendingNotification?.stackId
                parentNotification.value?.count = pendingNotification?.count?.minus(1)
            }
            feedData.notification.orphaned = true
            pageTrigger.postValue(Unit)
            // During this grace period the user can undo through restoreDeletedNotification, which
            // cancels this job.
            delay(Res.getInteger(R.integer.delete_undo_grace_time).toLong())
            // A failed server delete rolls the optimistic change back.
            if (!notificationRepository.deleteNotification(feedData)) {
                restoreDeletedNotification(feedData)
            }
            pendingNotification = null
        }
    }

    /**
     * Cancelling first stops a pending server call; then the orphaned flag and the saved parent
     * copy are put back.
     */
    fun restoreDeletedNotification(feedData: NotificationItem) {
        reloadJob?.cancel()
        feedData.notification.orphaned = false
        pendingNotification?.also { parentNotification.value?.fillFrom(it) }
        pendingNotification = null
        // postValue, since this may run off the main thread from the delete coroutine.
        pageTrigger.postValue(Unit)
    }

    fun savePosition(
            firstVisiblePosition: Int,
            positionOffset: Int
    ) {
        FeedCache.put(feedId, firstVisiblePosition, positionOffset)
    }
}
