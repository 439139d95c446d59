/*
 * Pages a list of users, chosen by a list type read from saved state, and reports a profile view
 * event. Each write to trigger rebuilds the list: users first emits an empty page, then streams
 * pages from a loader picked by list type, cached in viewModelScope. One cache key ties the
 * loaders, the FeedCache reads and writes, and the cache removal in refresh together. init starts
 * the first load, and refresh clears the cached data for the key and starts a new one.
 */
package userslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.feed.item.FeedData
import app.feed.loaders.BrowseUserWatchersLoader
import app.feed.loaders.UserCollectedLoader
import app.feed.loaders.UserWatchingLoader
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.users_list.UsersListFragment.Companion.ListType
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UsersListViewModel(
    private val mobileLava: TopicEventBatcher,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * A missing type falls into the collected-deviation branch, which then needs deviation to be
     * present.
     */
    private val listType: ListType? = state.get<ListType>("type")
    private val deviation = state.get<DVNTDeviation>("deviation")
    private val username = state.get<String>("username")
    private val userId = state.get<String>("userid")

    val title = MutableLiveData<String?>(state.get<String>("title"))
    val listLength = MutableLiveData<Int?>(state.get<Int>("list_length"))

    private val trigger = MutableLiveData<Unit>()

    /**
     * switchMap drops the previous liveData block whenever trigger is set, so only the newest
     * pager feeds users.
     */
    val users: LiveData<PagingData<FeedData>> = trigger.switchMap {
        liveData {
            // Clear the current list before the new pages load
            emit(PagingData.empty())
            delay(50)
            val pager = Pager(PagingConfig(pageSize = 24)) {
                when (listType) {
                    // The non-null assertions throw if the saved state lacks deviation or username
                    // for the chosen type.
                    null, ListType.COLLECTED_DEVIATION ->
                        UserCollectedLoader(cacheKey, deviation!!)
                    ListType.USER_WATCHERS ->
                        BrowseUserWatchersLoader(cacheKey, username!!)
                    ListType.USER_WATCHING ->
                        UserWatchingLoader(cacheKey, username!!)
                }
            }

            emitSource(pager.flow.asLiveData())
        }
    }.cachedIn(viewModelScope)

    /**
     * Null parts print as "null". For example, no deviation, username "bob" and USER_WATCHERS give
     * "users_listnullbobUSER_WATCHERS".
     */
    private val cacheKey
        get() = "users_list" + deviation?.id + username + listType

    val cachedCount: Int
        get() = FeedCache.getSpan(cacheKey)

    /**
     * A missing or non-Int cached item yields 0.
     */
    val cachedInt: Int
        get() = FeedCache.getCachedItem(cacheKey) as? Int ?: 0

    init {
        trigger.value = Unit
    }

    fun reportProfileEvent() {
        // Only the watchers and watching lists send an event. Other types return silently.
        val component = when (listType) {
            ListType.USER_WATCHERS -> Component.WATCHERS
            ListType.USER_WATCHING -> Component.WATCHING
            else -> return
        }

        // Without a user id no event is sent.
        val userId = userId ?: return

        // Compares the listed username with the stored user name. The result is sent as an int.
        val isOwnProfile = username == MatureSettings.userName
        mobileLava.send(
            UxEvent()
                .withView(Screen.PROFILE)
                .withComponent(component)
                .withAction(AppEvent.CONTENT_VIEW)
                .put("content_uuid", userId)
                .put("is_own_profile", BooleanConverter.toInt(isOwnProfile))
                .build()
        )
    }

    fun saveCache(length: Int, offset: Int) {
        FeedCache.put(cacheKey, length, offset)
    }

    fun refresh() {
        viewModelScope.launch {
            CachedData.remove(cacheKey)

            // Setting trigger after the removal makes the rebuilt loader start without the old
            // cache.
            trigger.value = Unit
        }
    }
}
