/*
 * Keeps the sidebar's watched and recommended groups in memory as a single shared object, and
 * turns them into a paged list of sidebar rows. Server sidebar data comes in through
 * updateSideBar, which calls syncSideBar to fill or merge the lists and then refreshes the
 * per-group new-content flags. buildSideBarPages reads the current lists and visible count and
 * emits fixed rows, a header, group rows, and then show-more, empty or recommended rows. Watch,
 * pin and recommendation changes edit the same lists, and some of them refetch recommendations
 * from the API. Observers follow progress through the LiveData fields, and clear puts everything
 * back to its starting values.
 */
package com.zenvovio.android.damobile.home

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar
import com.zenvovio.android.ktsdk.models.user.DVNTSubNav
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlin.coroutines.cancellation.CancellationException

object SideBarRepository {

    val itemsLiveData = MutableLiveData<FeedData>(createHomeItem())
    val hasNewContent = MutableLiveData(false)
    val initialLoadDone = MutableLiveData(false)
    /**
     * Set to Unit when a group's flags change, so observers can rebuild the list; clear sets it to
     * null rather than Unit.
     */
    val refreshTrigger = MutableLiveData<Unit?>(Unit)
    val newContentState = MutableLiveData(NewContent())

    /**
     * Watched groups in display order; the first visibleGroupCount entries are the ones rendered,
     * and the rest wait for "show more".
     */
    private val watchedGroups: ArrayList<DVNTUser> = ArrayList()
    /**
     * Paging cursor for the next batch of watched groups; null means there is no page left to
     * request.
     */
    private var watchedCursor: String? = null
    /**
     * Kept so watchChanged can resolve a group that was just removed from both lists if it is
     * watched again.
     */
    private var lastUnwatchedGroup: DVNTUser? = null
    private val recommendedGroups: ArrayList<DVNTUser> = ArrayList()

    // Orders pinned groups (and groups without watch info) before unpinned ones
    class PinnedFirstComparator : Comparator<DVNTUser> {
        // The key is true only for an explicit pinned == false, and false sorts before true;
        // sortWith is stable, so order inside each bucket is kept.
        override fun compare(first: DVNTUser, second: DVNTUser): Int =
            compareValues(first.sideBar?.watched?.pinned == false, second.sideBar?.watched?.pinned == false)
    }

    /**
     * Number of watched groups shown before "show more"; it starts at 10 and clear resets it to
     * the same value.
     */
    private var visibleGroupCount = 10
    private const val BATCH_SIZE = 5

    private fun hasSameUserName(watchedGroup: DVNTUser, group: DVNTUser) =
        group.userName == watchedGroup.userName

    private fun updateNewContentFlags(subnavList: List<DVNTSubNav>?, subnavAnalytics: DVNTUser?) {
        // Only the first subnav entry is read, and its options must be present.
        if (subnavList.isNullOrEmpty() || subnavList[0].options == null) return
        if (subnavAnalytics == null) return
        // The group is matched by user name; a name that is not in the watched list leaves every
        // flag unchanged.
        val group = watchedGroups.firstOrNull { it.userName == subnavAnalytics.userName } ?: return
        val subNav = subnavList[0]

        for (option in subNav.options!!) {
            if (option.subnav == "browse_deviations") {
                // A tab counts as new only while it is not the subnav's current value, so viewing
                // the tab clears its flag.
                group.newContentDeviations = subNav.currentValue != "browse_deviations" && option.hasNewContent == true
            }

            if (option.subnav == "browse_posts") {
                group.newContentPosts = subNav.currentValue != "browse_posts" && option.hasNewContent == true
            }
        }

        group.sideBar?.watched?.hasNewContent = (group.newContentDeviations || group.newContentPosts)
        refreshTrigger.value = Unit
    }

    private suspend fun loadRecommended() {
        // Replaces the recommended list with the server's; a null response leaves the list empty.
        val apiData = apiClient.sidebar.browseRecommendedGroups().recommendedGroups
        apiData?.groups?.forEach { group ->
            group.isWatching = false
        }

        recommendedGroups.clear()
        recommendedGroups.addAll(apiData?.groups ?: emptyList())
    }

    suspend fun watchChanged() {
        // Returns early when UsersRepository has no watch-state map yet.
        val statesMap =
            UsersRepository.getWatchStates().value ?: return

        for ((groupName, watching) in statesMap.entries) {
            var group = watchedGroups.firstOrNull { it.userName == groupName }
            if (group == null) {
                group = recommendedGroups.firstOrNull { it.userName == groupName }
                if (group == null) {
                    // A name found in neither list resolves to the most recently unwatched group,
                    // if the names match. This lets that group be re-added.
                    group = lastUnwatchedGroup?.takeIf { it.userName == groupName }
                }
            }
            if (group != null) {
                // Acts only when the state disagrees with list membership, so repeated calls with
                // the same map change nothing.
                if (watching && !watchedGroups.contains(group)) {
                    addWatchedGroup(group)
                }

                if (!watching && watchedGroups.contains(group)) {
                    removeWatchedGroup(group)
                }
            }
        }
    }

    suspend fun addWatchedGroup(group: DVNTUser) {
        // A group watched from the sidebar is added once: the watch-state observer may have added it.
        if (watchedGroups.contains(group)) return
        // Adds one to the watcher count, e.g. 41 becomes 42; if the count is null it becomes 0.
        group.stats?.watchers = group.stats?.watchers?.plus(1) ?: 0
        // Inserts right after the visible slice, e.g. with visibleGroupCount 10 and 30 groups at
        // index 10, or at the end when fewer than 10 are held; the increment then makes it
        // visible.
        val insertIndex = visibleGroupCount.coerceAtMost(watchedGroups.size)
        watchedGroups.add(insertIndex, group)
        visibleGroupCount++
        recommendedGroups.removeIf { hasSameUserName(group, it) }
        // Refetches recommendations after the local removal, so the server can send a fresh set.
        loadRecommended()
    }

    fun clear() {
        // Resets every field to its starting value, so a later sync reloads the watched list from
        // scratch.
        itemsLiveData.value = createHomeItem()
        hasNewContent.value = false
        initialLoadDone.value = false
        refreshTrigger.value = null
        newContentState.value = NewContent()
        watchedGroups.clear()
        recommendedGroups.clear()
        watchedCursor = null
        lastUnwatchedGroup = null
        visibleGroupCount = 10
    }

    val apiClient: DVNTApiClient
        get() = DAMobileApplication
            .serviceLocator
            .apiClient

    fun createHomeItem(): FeedData =
        UserHeaderItem("home", FeedItemType.SIDEBAR_FIXED)

    /**
     * Row order is home, dyw, then either the watched section or the empty-state rows, and last
     * the recommended section when not filtering.
     */
    fun buildSideBarPages(onlyShowPinned: Boolean): PagingData<FeedData> {
        val itemList = ArrayList<FeedData>()
        itemList.add(createHomeItem())

        itemList.add(UserHeaderItem("dyw", FeedItemType.SIDEBAR_FIXED))

        if (watchedGroups.isNotEmpty()) {
            // Clamps the visible count, e.g. 10 with 4 groups becomes 4, so subList stays in
            // range.
            visibleGroupCount = visibleGroupCount.coerceAtMost(watchedGroups.size)
            val watchedListSubset = watchedGroups.subList(0, visibleGroupCount)

            val headerRes =
                if (onlyShowPinned) R.string.shortcut_pinned else R.string.groups

            itemList.add(
                UserHeaderItem(
                    Res.getString(headerRes),
                    FeedItemType.SIDEBAR_HEADER
                )
            )

            if (watchedListSubset.size > 1) {
                // watchedListSubset is a view, so this sort reorders the first visibleGroupCount
                // entries of watchedGroups themselves.
                watchedListSubset.sortWith(PinnedFirstComparator())
            }

            val pinned = watchedListSubset
                .filter { it.sideBar?.watched?.pinned == true || !onlyShowPinned }

            // Convert groups into SIDEBAR_GROUP items
            itemList.addAll(
                pinned.map {
                    UserHeaderItem(
                        it.userName,
                        FeedItemType.SIDEBAR_GROUP,
                        it
                    )
                }
            )

            // Show More option (hidden when filtering by pinned)
            if (visibleGroupCount < watchedGroups.size && !onlyShowPinned) {
                itemList.add(
                    UserHeaderItem(
                        "show_more",
                        FeedItemType.SIDEBAR_SHOW_MORE
                    )
                )
            }

        } else { // No groups available
            // With no watched groups, the empty-groups row appears only when the preference allows
            // it and the view is not pinned-only.
            if (AppPreferences
                    .shouldShowNetworkBarGroups() && !onlyShowPinned
            ) {
                itemList.add(
                    UserHeaderItem(
                        "empty_groups",
                        FeedItemType.SIDEBAR_EMPTY_GROUPS
                    )
                )
            }

            if (onlyShowPinned) {
                itemList.add(
                    UserHeaderItem(
                        "empty pinned",
                        FeedItemType.SIDEBAR_EMPTY_PINNED
                    )
                )
            }
        }

        // Recommended groups (unfiltered view only)
        if (recommendedGroups.isNotEmpty() && !onlyShowPinned) {
            itemList.add(
                UserHeaderItem(
                    Res.getString(R.string.recommended_groups),
                    FeedItemType.SIDEBAR_HEADER
                )
            )
            val recommended = recommendedGroups.map { group ->
                UserHeaderItem(
                    group.userName,
                    FeedItemType.SIDEBAR_GROUP,
                    group
                )
            }
            itemList.addAll(recommended)
        }

        // The list is built whole each call and wrapped as a single static PagingData.
        return PagingData.Companion.from(itemList)
    }

    fun updateNewContentState(
        sidebarObject: DVNTSideBar?,
        dywType: String = "",
        subNavValue: Boolean = false
    ) {
        // Returns early without touching newContentState when there is no main-nav entry.
        val mainNavNewContent = sidebarObject?.mainNavNewContent
        if (mainNavNewContent.isNullOrEmpty()) {
            return
        }

        // Only the first main-nav entry is read, and only when its page is "dyw"; anything else
        // leaves both flags false.
        val dywObject =
            mainNavNewContent.getOrNull(0)
                ?.takeIf {
                    (it.page ?: "") == "dyw"
                }

        val hasNewDeviations =
            dywObject?.linkSubnav?.contentType?.contains(
                "browse_deviations"
            ) == true
        val hasNewPosts =
            dywObject?.linkSubnav?.contentType?.contains(
                "browse_posts"
            ) == true

        // Passing a dywType with subNavValue true clears that one flag; the default "" matches
        // neither type.
        val updatedDeviations = if (dywType == "browse_deviations" && subNavValue) {
            false
        } else {
            hasNewDeviations
        }

        val updatedPosts = if (dywType == "browse_posts" && subNavValue) {
            false
        } else {
            hasNewPosts
        }

        newContentState.value = NewContent(
            null,
            updatedDeviations,
            updatedPosts
        )
    }

    fun updateSideBar(
        sidebarObject: DVNTSideBar?,
        subnavList: List<DVNTSubNav>?,
        profile: DVNTUser? = null,
        subnavAnalytics: DVNTUser? = null
    ) {
        // Copies the profile and stats from subnavAnalytics onto profile before the null check, so
        // the copy happens even when sidebarObject is null.
        profile?.profile = subnavAnalytics?.profile
        profile?.stats = subnavAnalytics?.stats
        if (sidebarObject == null) {
            return
        }

        syncSideBar(sidebarObject)
        // profile, not subnavAnalytics, is passed in as the group used to look up new-content
        // flags.
        updateNewContentFlags(subnavList, profile)
    }

    suspend fun loadMoreWatchedGroups() {
        // Widens the visible slice by BATCH_SIZE, capped at the held count.
        visibleGroupCount =
            (visibleGroupCount + BATCH_SIZE).coerceAtMost(watchedGroups.size)
        // Fetches the next page only when fewer than 5 groups remain hidden, e.g. 30 held and 30
        // visible gives 0, and only if a cursor is held.
        if (watchedGroups.size - visibleGroupCount < BATCH_SIZE) {
            val cur = watchedCursor
            if (cur != null) {
                val watchedGroupList = apiClient
                    .sidebar
                    .browseWatchedGroups(cur)
                    .watchedGroups

                // Fetched groups are marked as watched before they are appended after the existing
                // ones.
                watchedGroupList?.groups?.forEach { group ->
                    group.isWatching = true
                }

                watchedGroups.addAll(
                    watchedGroupList
                        ?.groups ?: emptyList()
                )

                watchedCursor =
                    watchedGroupList?.cursor
            }
        }
    }

    suspend fun pinGroup(group: DVNTUser) =
        try {
            // A null result, a false isSuccess, or a null userUUID all end up in the generic catch
            // below.
            if (apiClient.sidebar.pinGroup(group.userUUID!!)?.isSuccess != true) {
                throw Exception()
            }

            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels, instead of showing a toast.
            throw e
        } catch (ignored: Exception) {
            // Any other failure shows a toast with the group name and returns false; success
            // returns true.
            Res.toastFormatted(R.string.error_default_network, group.userName)
            false
        }

    fun removeWatchedGroup(group: DVNTUser) {
        // Remembered first so watchChanged can find this group again after it leaves the list.
        lastUnwatchedGroup = group
        group.sideBar = null
        group.stats?.watchers = group.stats?.watchers?.minus(1) ?: 0
        val index = watchedGroups.indexOf(group)
        watchedGroups.remove(group)
        // Shrinks the visible count only if the removed group was inside the visible slice, so the
        // same other groups stay shown; a group that was not found (index -1) changes nothing.
        if (index in 0 until visibleGroupCount) visibleGroupCount--
    }

    suspend fun removeRecommendation(group: DVNTUser) {
        // A group without a UUID cannot be unrecommended, so the call is skipped with no toast.
        if (group.userUUID.isNullOrEmpty()) {
            return
        }

        if (!apiClient
                .sidebar
                .unrecommendGroup(group.userUUID!!)
                .isSuccess
        ) {
            Res.toastFormatted(R.string.error_unrecommend)
            return
        }

        // Runs only after the server accepts the request, so a failure leaves the current list
        // untouched.
        loadRecommended()
    }


    fun postGroupItem(group: DVNTUser) {
        // Emits a single group row to observers; this sets the value directly, so LiveData
        // requires the call on the main thread.
        itemsLiveData.value = UserHeaderItem(
            group.userName,
            FeedItemType.SIDEBAR_GROUP,
            group
        )
    }

    suspend fun unpinGroup(group: DVNTUser) =
        try {
            // Mirrors pinGroup: the same failure cases, toast and Boolean result.
            if (apiClient
                    .sidebar
                    .unpinGroup(group.userUUID!!)
                    ?.isSuccess != true
            ) {
                throw Exception()
            }

            true
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
            Res.toastFormatted(R.string.error_default_network, group.userName)
            false
        }

    fun syncSideBar(sideBar: DVNTSideBar) {
        val watchedGroupList = sideBar.watchedGroups
        // The first sync takes the whole watched page and its cursor; later syncs only copy
        // hasNewContent onto groups matched by UUID, leaving order and membership unchanged.
        if (watchedGroups.isEmpty()) {
            watchedGroupList?.groups?.let { watchedGroups.addAll(it) }

            watchedCursor =
                watchedGroupList?.cursor
        } else {
            val updatedGroups =
                watchedGroupList?.groups ?: emptyList()
            for (group in updatedGroups) {
                watchedGroups.find {
                    it.userUUID == group.userUUID
                }?.sideBar?.watched?.hasNewContent = (group.sideBar?.watched?.hasNewContent ?: false)
            }
        }

        recommendedGroups.clear()
        // Recommendations are always replaced by the server's latest list.
        sideBar.recommendedGroups?.groups?.let { recommendedGroups.addAll(it) }

        val hasNewContentGroups =
            watchedGroupList?.groups?.any {
            // A null flag counts as new content here, because only an explicit false is excluded.
            it.sideBar?.watched?.hasNewContent != false
        } ?: false

        val currentHomeContentState = newContentState.value

        // The dot shows if any watched group or either home content flag reports something new.
        val shouldShowNewContentDot =
            hasNewContentGroups ||
                currentHomeContentState?.deviations == true ||
                currentHomeContentState?.posts == true

        hasNewContent.value = shouldShowNewContentDot

        // Marks the first load as done only once, while the value is still false.
        if (initialLoadDone.value == false) {
            initialLoadDone.postValue(true)
        }
    }

    enum class GroupFilter {
        ALL,
        GROUPS,
        PINNED
    }

}
