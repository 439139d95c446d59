/*
 * Backs the side bar of watched groups by turning repository calls into a paged group list, and
 * keeps the list position and chosen section in FeedCache. Every change path (pin, unpin, load
 * more, watch change, removal) ends by pushing Unit into refreshTrigger, which rebuilds the pages.
 * Pin and unpin flip the watched flag before the repository call so the list updates at once.
 */
package com.zenvovio.android.damobile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.feed.item.FeedData
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.getInteger
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar
import com.zenvovio.android.ktsdk.models.sidebar.WatchedObject
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SideBarViewModel(private val sideBarRepository: SideBarRepository,
                       private val state: SavedStateHandle): BaseViewModel() {

    var isExpanded = false
    /**
     * Resolves to null when the saved state has no such entry or holds something other than a
     * DVNTUser.
     */
    private val initialGroup: DVNTUser? = state.get<Any?>("initial_group") as? DVNTUser
    /**
     * Snapshot taken at construction; onCleared writes it back when an initial group was given.
     */
    private val feedData = SideBarRepository.itemsLiveData.value as FeedData?
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Emits nothing until the first trigger; each trigger rebuilds all pages, keeping only pinned
     * groups when the selected section is PINNED. cachedIn keeps loaded pages in viewModelScope so
     * new observers reuse them.
     */
    val groups = refreshTrigger.switchMap {
        liveData {
            emit(sideBarRepository.buildSideBarPages(selectedSection == SideBarRepository.GroupFilter.PINNED))
        }
    }.cachedIn(viewModelScope)

    val sideBarUpdates: LiveData<Unit?> get() = SideBarRepository.refreshTrigger
    val feedLiveData: MutableLiveData<FeedData> get() = sideBarRepository.itemsLiveData

    /**
     * The index is read back through getSpan and the offset through the cached item, the same two
     * slots saveGroupsPosition writes under this key.
     */
    val groupsSavedIndex: Int get() = FeedCache.getSpan(groupsKey)

    val groupsSavedOffset: Int get() = FeedCache.getCachedItem(groupsKey) as? Int ?: 0

    private val groupsKey: String
        get() = "sidebar_groups"

    private val groupsSelectorKey: String
        get() = "sidebar_groupsselector"

    /**
     * Read from FeedCache on every access, so it falls back to ALL whenever nothing of this type
     * is stored.
     */
    val selectedSection: SideBarRepository.GroupFilter
        get() = (FeedCache.getCachedItem(groupsSelectorKey) as? SideBarRepository.GroupFilter) ?: SideBarRepository.GroupFilter.ALL

    val initialGroupValue: DVNTUser?
        get() = initialGroup

    val groupTitles: LiveData<NewContent>
        get() = SideBarRepository.newContentState

    init {
        // Hand the initially opened group over to the repository
        initialGroup?.let { sideBarRepository.postGroupItem(it) }
    }

    fun postFeedData(feedData: FeedData) {
        sideBarRepository.itemsLiveData.value = feedData
    }

    fun loadMore() {
        viewModelScope.launch {
            sideBarRepository.loadMoreWatchedGroups()
            notifyGroupsChanged()
        }
    }

    fun refresh() {
        notifyGroupsChanged()
    }

    fun pinGroup(group: DVNTUser) {
        viewModelScope.launch {
            // If sideBar or watched is null nothing is flipped, but the list is still rebuilt.
            group.sideBar?.watched?.pinned = true
            notifyGroupsChanged()
            val success = sideBarRepository.pinGroup(group)
            if (!success) {
                // Revert the optimistic change on failure
                group.sideBar?.watched?.pinned = false
                notifyGroupsChanged()
            }
        }
    }

    fun notifyGroupsChanged() {
        refreshTrigger.value = Unit
    }

    fun removeFromWatch(group: DVNTUser) {
        viewModelScope.launch {
            // The watch-state observer (HomeFragment2) takes the group out of the sidebar.
            usersRepository.watchUser(group)
        }
    }

    fun removeRecommendation(group: DVNTUser) {
        viewModelScope.launch {
            sideBarRepository.removeRecommendation(group)
            notifyGroupsChanged()
        }
    }

    fun saveGroupsPosition(index: Int, offset: Int) {
        FeedCache.put(groupsKey, index, offset)
    }

    /**
     * Only stores the choice; groups reflects it after the next notifyGroupsChanged or refresh.
     */
    fun setSelectedSection(section: SideBarRepository.GroupFilter) {
        FeedCache.put(groupsSelectorKey, section, 0)
    }

    fun unpinGroup(group: DVNTUser) {
        viewModelScope.launch {
            group.sideBar?.watched?.pinned = false
            notifyGroupsChanged()
            val success = sideBarRepository.unpinGroup(group)
            if (!success) {
                // Revert the optimistic change on failure
                group.sideBar?.watched?.pinned = true
                notifyGroupsChanged()
            }
        }
    }

    fun watchChanged() {
        viewModelScope.launch {
            sideBarRepository.watchChanged()
            notifyGroupsChanged()
        }
    }

    override fun onCleared() {
        // Runs only when an initial group was supplied, and restores the feed data that was
        // current when this view model was built.
        initialGroup?.let { sideBarRepository.itemsLiveData.value = feedData }
        super.onCleared()
    }

    fun addToWatch(group: DVNTUser) {
        // A non-null sideBar is the marker that the group is already watched.
        if (group.sideBar != null) {
            // This group is already in the watch list
            return
        }
        // Set before the coroutine starts, so a second call for the same group returns early at
        // the check above.
        group.sideBar = DVNTSideBar(watched = WatchedObject(hasNewContent = false))

        viewModelScope.launch {
            usersRepository.watchUser(group)
            sideBarRepository.addWatchedGroup(group)
            // Waits for the duration given by the integer resource before rebuilding, so the group
            // moves in the side bar only after that pause.
            delay(R.integer.time_before_move_group_in_sidebar.getInteger().toLong())
            notifyGroupsChanged()
        }
    }
}
