/*
 * Holds the home screen's state, which shows either the main feed or one group's page, and sends
 * its analytics events. The tab and badge flags live in the SavedStateHandle under CURRENT_TAB,
 * BADGE_DEVIATIONS and BADGE_POSTS. The selected feed item and the sidebar flags come from
 * SideBarRepository. Mediator LiveData recompute the sidebar button and a subtitle when the tab or
 * item changes. Each new subtitle becomes a Component through toBiEvent and is sent through the
 * TopicEventBatcher as a content-view event.
 */
package com.zenvovio.android.damobile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class HomeViewModel(
    private val accountRepository: AccountRepository,
    private val sideBarRepository: SideBarRepository,
    private val mobileLava: TopicEventBatcher,
    private val state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Read from saved state; null means the main home feed, and a non-null value means a single
     * group's page.
     */
    private val initialGroup: DVNTUser? = state["initial_group"]
    val showSidebarButton = MediatorLiveData<Boolean>()
    private val refreshing = MutableStateFlow(false)
    private val scrollToTopEvent = MutableLiveData<Unit>(null)
    private val emailResentEvent = MutableLiveData<Unit>(null)
    private val subtitle = MediatorLiveData<String>()
    private var loadingEnabled = true
    /**
     * Badge flags received while the "dyw" item is not selected are kept here until
     * onFeedItemSelected picks "dyw".
     */
    private var pendingBadgeCounts = NewContent()

    private val itemsValue: FeedData? get() = sideBarRepository.itemsLiveData.value
    /**
     * Recomputed on every read from the current item and tab, so it may be null when the item or
     * tab has no matching Component.
     */
    private val currentBiEvent: Component? get() = buildBiEvent()

    init {
        showSidebarButton.addSource(currentTab) { updateShowSidebarButton(showSidebarButton) }
        showSidebarButton.addSource(sideBarRepository.initialLoadDone) { updateShowSidebarButton(showSidebarButton) }
        subtitle.addSource(sideBarRepository.itemsLiveData) { updateSubtitle(subtitle) }
        subtitle.addSource(currentTab) { updateSubtitle(subtitle) }

        // Only the main feed copies tab changes into GlobalStateData.badgeCount, and currentTab
        // reads that value back as its default. A new main-feed instance therefore opens on the
        // last tab, while a group page always starts at tab 0.
        if (initialGroup == null) {
            currentTab
                .asFlow()
                .onEach { GlobalStateData.badgeCount = it }
                .launchIn(viewModelScope)
        }

        // Clearing the subtitle lets the same page/tab be reported again
        subtitle.asFlow()
            .distinctUntilChanged()
            .filterNotNull()
            .biEvent()
            .onEach {
                // The component comes from BiEventFlow, so it matches the item and tab at the
                // moment the subtitle changed.
                val event = UxEvent()
                    .withView(Screen.HOME)
                    .withComponent(it)
                    .withAction(AppEvent.CONTENT_VIEW)
                (itemsValue as? UserHeaderItem)?.user?.let {
                    // Only user pages carry a content_uuid; the home and dyw items send the event
                    // without one.
                    event.put("content_uuid", it.userUUID)
                }
                mobileLava.send(event.build())
            }
            .launchIn(viewModelScope)
    }

    fun refreshFeedItem() {
        // Assigning the same value again makes LiveData notify its observers, which redraws the
        // feed item without changing it.
        sideBarRepository.itemsLiveData.value = itemsValue
    }

    fun requestScrollToTop() {
        scrollToTopEvent.value = Unit
    }

    fun clearScrollToTop() {
        // postValue clears the event asynchronously, so this can be called off the main thread,
        // unlike requestScrollToTop.
        scrollToTopEvent.postValue(null)
    }

    fun onNotificationBarOpened(isSwipe: Boolean) {
        // If the current item and tab map to no Component, no event is sent.
        currentBiEvent?.let {
            val event = UxEvent()
                .withView(Screen.HOME)
                .withComponent(it)
                .withAction(AppEvent.NB_OPEN)
                .put("is_swipe", BooleanConverter.toInt(isSwipe))

            mobileLava.send(event.build())
        }
    }

    fun onStarClicked(deviation: DVNTDeviation, clickType: String) {
        currentBiEvent?.let {
            // is_empty is the inverse of isFavourited, so an unstarred deviation reports 1.
            val event = UxEvent()
                .withView(Screen.HOME)
                .withComponent(it)
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                .put("click_type", clickType)
                .put("content_uuid", deviation.id)

            mobileLava.send(event.build())
        }
    }

    fun onCommentIconClick(deviation: DVNTDeviation) {
        currentBiEvent?.let {
            val event = UxEvent()
                .withView(Screen.HOME)
                .withComponent(it)
                .withAction(AppEvent.COMMENT_ICON_CLICK)
                .put("content_uuid", deviation.id)

            mobileLava.send(event.build())
        }
    }

    fun onFeedItemSelected(feedItem: FeedData) {
        (feedItem as? UserHeaderItem)?.user?.let {
            // The user's own flags are written first; the "home" and "dyw" branches below then
            // overwrite them.
            state["BADGE_DEVIATIONS"] = it.newContentDeviations
            state["BADGE_POSTS"] = it.newContentPosts
        }
        when ((feedItem as? UserHeaderItem)?.defaultTitle()) {
            "home" -> {
                // The "home" item never shows badges.
                state["BADGE_DEVIATIONS"] = false
                state["BADGE_POSTS"] = false
            }
            "dyw" -> {
                // Applies the counts that setNewContent stored while another item was selected.
                state["BADGE_DEVIATIONS"] = pendingBadgeCounts.deviations
                state["BADGE_POSTS"] = pendingBadgeCounts.posts
            }
            else -> { }
        }
    }

    fun isLoadingEnabled(): Boolean = loadingEnabled
    val sidebarOpen: LiveData<Boolean>
        get() = sideBarRepository.initialLoadDone
    val badgeRefreshEvent: LiveData<Unit?>
        get() = sideBarRepository.refreshTrigger
    val emailResent: LiveData<Unit>
        get() = emailResentEvent

    val scrollToTop: LiveData<Unit>
        get() = scrollToTopEvent
    val sidebarVisible: LiveData<Boolean>
        get() = sideBarRepository.hasNewContent
    /**
     * Exposes the repository's mutable item, so writes from the caller drive the subtitle and the
     * events above.
     */
    val feedItemLiveData: MutableLiveData<FeedData>
        get() = sideBarRepository.itemsLiveData

    val biEventInfo: BiEvent.Info?
        get() = currentBiEvent?.let { BiEvent.Info(Screen.HOME, it) }

    /**
     * Throws IllegalStateException when the item is neither "home" nor "dyw" and has no user.
     */
    fun getTitle(): String {
        return when {
            (itemsValue as? UserHeaderItem)?.defaultTitle() == "home" -> Res.getString(R.string.title_home)
            (itemsValue as? UserHeaderItem)?.defaultTitle() == "dyw" -> Res.getString(R.string.deviants_you_watch)
            else -> {
                (itemsValue as? UserHeaderItem)?.user?.let {
                    it.userName
                } ?: error("Wrong page type in HomeFragment")
            }
        }
    }

    val newContent: LiveData<NewContent>
        get() = sideBarRepository.newContentState

    val currentTab: LiveData<Int>
        get() = state.getLiveData("CURRENT_TAB", if (initialGroup == null) GlobalStateData.badgeCount else 0)
    /**
     * Each call wraps the StateFlow in a new LiveData.
     */
    fun getRefreshing(): LiveData<Boolean> = refreshing.asLiveData()

    fun getBadgeDeviations(): LiveData<Boolean> = state.getLiveData("BADGE_DEVIATIONS", false)
    fun getBadgePosts(): LiveData<Boolean> = state.getLiveData("BADGE_POSTS", false)

    fun resendEmail() {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher, so setting the value directly is allowed;
            // a failed resend leaves the event untouched.
            if (accountRepository.resendVerificationEmail()) {
                emailResentEvent.value = Unit
            }
        }
    }

    fun clearEmailResent() {
        emailResentEvent.value = null
    }

    fun setLoadingEnabled(value: Boolean) {
        loadingEnabled = value
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    fun reset() {
        // Returns to tab 0 with both badges cleared and loading enabled, without touching the
        // selected item.
        state["CURRENT_TAB"] = 0
        state["BADGE_DEVIATIONS"] = false
        state["BADGE_POSTS"] = false
        loadingEnabled = true
    }

    fun selectTab(tab: Int) {
        // Writing only on a real change keeps observers of CURRENT_TAB from firing for a tab that
        // is already selected.
        if (currentTab.value != tab) {
            state["CURRENT_TAB"] = tab
        }
        // Tab 0 shows deviations, so its badge is cleared; any other tab number clears the posts
        // badge instead.
        if (tab == 0) {
            state["BADGE_DEVIATIONS"] = false
        } else {
            state["BADGE_POSTS"] = false
        }
    }

    fun setNewContent(newContent: NewContent) {
        // Badges apply right away only on the "dyw" item; otherwise they wait in
        // pendingBadgeCounts.
        if ((itemsValue as? UserHeaderItem)?.defaultTitle() == "dyw") {
            state["BADGE_DEVIATIONS"] = newContent.deviations
            state["BADGE_POSTS"] = newContent.posts
        } else {
            pendingBadgeCounts = newContent
        }
    }

    fun updateBadgeCounts() {
        // Copies the new-content flags of the current item's user into the badges.
        state["BADGE_DEVIATIONS"] = (itemsValue as? UserHeaderItem)?.user?.newContentDeviations
        state["BADGE_POSTS"] = (itemsValue as? UserHeaderItem)?.user?.newContentPosts
    }

    fun clearSubtitle() {
        subtitle.value = null
    }

    private fun Flow<String>.biEvent(): Flow<Component> = BiEventFlow(this, this@HomeViewModel)

    private fun buildBiEvent(): Component? {
        return toBiEvent(itemsValue, currentTab.value ?: 0)
    }

    private fun updateSubtitle(liveData: MediatorLiveData<String>) {
        // Joins the item title and the tab number, e.g. "home" on tab 1 gives "home1". A null item
        // gives "null" plus the tab, so any change of either produces a new string.
        liveData.value = "${itemsValue?.defaultTitle()}${currentTab.value}"
    }

    private fun updateShowSidebarButton(liveData: MediatorLiveData<Boolean>) {
        // Shown only on tab 0 of the main feed once the repository reports its initial load as
        // done.
        liveData.value = currentTab.value == 0 && sidebarOpen.value == true && initialGroup == null
    }

    // Maps each subtitle change to the current BI component; on a group page only group components pass
    private class BiEventFlow(
        private val source: Flow<String>,
        private val viewModel: HomeViewModel
    ) : Flow<Component> {

        override suspend fun collect(collector: FlowCollector<Component>) {
            // The string value is ignored; each emission only marks a moment at which
            // viewModel.currentBiEvent is read.
            source.collect(BiEventFilter(collector, viewModel))
        }

        private class BiEventFilter(
            private val collector: FlowCollector<Component>,
            private val viewModel: HomeViewModel
        ) : FlowCollector<String> {

            override suspend fun emit(value: String) {
                viewModel.currentBiEvent?.let {
                    // On a group page only the group components pass, while the main feed lets
                    // every Component through.
                    if (viewModel.initialGroup == null || it == Component.GROUP_DEVIATIONS || it == Component.GROUP_POSTS) {
                        collector.emit(it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Maps tab 0 to the deviations component and tab 1 to the posts component of the page
         * kind. For example, "dyw" on tab 1 gives DYW_POSTS, and tab 2 gives null. The title
         * checks run before the user check, so a "home" or "dyw" item never maps to a group
         * component.
         */
        fun toBiEvent(value: FeedData?, tab: Int): Component? {
            return when {
                value?.defaultTitle() == "home" -> when (tab) {
                    0 -> Component.RECOMMEND_DEVIATIONS
                    1 -> Component.RECOMMEND_POSTS
                    else -> null
                }
                value?.defaultTitle() == "dyw" -> when (tab) {
                    0 -> Component.DYW_DEVIATIONS
                    1 -> Component.DYW_POSTS
                    else -> null
                }
                (value as? UserHeaderItem)?.user != null -> when (tab) {
                    0 -> Component.GROUP_DEVIATIONS
                    1 -> Component.GROUP_POSTS
                    else -> null
                }
                else -> null
            }
        }
    }

}
