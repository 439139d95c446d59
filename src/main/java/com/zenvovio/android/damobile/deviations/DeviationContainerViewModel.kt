/*
 * ViewModel behind a deviation screen: it exposes a paged deviation feed and handles comment
 * posting and highlighting, faves, deletion, unhiding and analytics events. The feed is built only
 * when refreshTrigger fires, through update() or reset(), and pages either through a loader
 * restored from SavedStateHandle or through a single deviation. SavedStateHandle also holds the
 * focused comment, the "more like this" visibility and the current deviation. Comment counts and
 * expanded metadata sections live in plain in-memory collections that the DeviationActions
 * overrides read and write.
 */
package com.zenvovio.android.damobile.deviations

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.deviationKind
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import app.comments.CommentsRepository
import app.feed.item.FeedData
import app.feed.item.HighlightMode
import app.feed.item.PlaceholderItem
import app.feed.holder.FeedItemType
import app.feed.loaders.BaseLoader
import app.feed.loaders.DeviationsLoader
import app.feed.loaders.SingleDeviationLoader
import app.feed.items.DeviationMetadataItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DeviationContainerViewModel(
    private val deviationRepository: DeviationRepository,
    private val commentsRepository: CommentsRepository,
    private val profileRepository: ProfileRepository,
    private val mobileLava: TopicEventBatcher,
    private val state: SavedStateHandle
) : BaseViewModel(), DeviationActions {

    /**
     * Filled asynchronously by the init block from CachedData, so it can still be null when read;
     * getDeviationOrLoad falls back to the repository.
     */
    var deviation: DVNTDeviation? = null

    /**
     * Setting the key to null in clearFocusedComment pushes null to observers.
     */
    val focusedComment: LiveData<String> = state.getLiveData("focused_comment_id")
    /**
     * Read once at construction; when present, the feed pages through this loader instead of a
     * single deviation.
     */
    private val deviationLoader = state.get<BaseLoader<*, *>>("deviation_loader")

    /**
     * Maps a deviation id to the pair (index, count): setCommentCounts writes it, indexCount reads
     * first, countById reads second, and both return 0 for unknown ids.
     */
    private val commentCounts = mutableMapOf<String, Pair<Int, Int>>()
    /**
     * Id of the comment just posted by addNewComment, kept so clearHighlight can reset its
     * highlight mode.
     */
    private var highlightedCommentId: String? = null
    private val refreshTrigger = MutableLiveData<Unit>()

    init {
        viewModelScope.launch {
            val deviationId = state.get<String>("deviationid") ?: ""
            val cache = CachedData.getCachedObject(deviationId)
            // The safe cast leaves deviation null when nothing is cached or the cached item is not
            // a deviation.
            deviation = cache?.item as? DVNTDeviation
        }
    }

    /**
     * Emits nothing until refreshTrigger is first set; each trigger builds a new Pager through
     * feedFlow.
     */
    val feed: LiveData<PagingData<DVNTDeviation>> =
        Transformations.switchMap(refreshTrigger) { feedFlow().asLiveData() }.cachedIn(viewModelScope)
    val isMltVisible: LiveData<Boolean> = state.getLiveData("is_mlt_visible", false)

    /**
     * Keys are the item's default title followed by its item type name; toggleExpanded flips them
     * and loadDeviationData reapplies them.
     */
    private val expandedKeys = mutableSetOf<String>()

    private val loadingState = MutableLiveData(LoadState.NONE)
    val loadingLive: LiveData<LoadState>
        get() = loadingState

    private fun feedFlow() =
        flow {
            // The paging source is chosen only when the flow is collected, so getDeviationOrLoad
            // runs at that point.
            val pagingSource = if (deviationLoader != null) {
                @Suppress("UNCHECKED_CAST")
                DeviationsLoader(deviationLoader as BaseLoader<Any, Any>)
            } else {
                SingleDeviationLoader(getDeviationOrLoad())
            }
            // Pages hold 10 items.
            emitAll(Pager(PagingConfig(10)) { pagingSource }.flow)
        }

    fun addNewComment(
        deviation: DVNTDeviation?,
        commentText: String?,
        refreshCallback: (String) -> Unit
    ) {
        // Nothing is posted for a missing deviation or null or empty text.
        if (deviation == null || commentText.isNullOrEmpty()) return
        val rootKey = CacheKeys.commentRootKey(deviation.id)
        // Resets the previous highlight before a new comment can take its place.
        clearHighlight()

        flow {
            emit(commentsRepository.addCommentToDeviation(deviation.id, commentText))
        }.onEach {
            // The repository returns a pair of the new comment and an error message resource; with
            // no comment, that message or the default error is shown.
            if (it.first == null) {
                Res.toastFormatted(it.second ?: R.string.error_comment_post)
            }
        }.map {
            it.first
        }.filterNotNull().onEach {
            // When stats is null the safe call skips the assignment and the count stays null.
            deviation.stats?.comments = (deviation.stats?.comments ?: 0) + 1
        }.map { newComment ->
            val commentItem = commentsRepository.addNewCommentToCache(
                deviation.id,
                rootKey,
                newComment,
                0,
                null,
                0,
                showNew = newComment.user.userName == deviation.author!!.userName
            )
            highlightedCommentId = newComment.commentId
            commentItem
        }.onEach {
            // Refreshes so the new comment appears, then holds the highlight for the configured
            // time before completion.
            refreshCallback(deviation.id)
            delay(Res.getInteger(R.integer.time_to_remove_focused_comment).toLong())
        }.onCompletion {
            clearHighlight()
            refreshCallback(deviation.id)
        }.launchIn(viewModelScope)
    }

    fun clearFocusedComment() {
        state["focused_comment_id"] = null
    }

    fun clearHighlight() {
        val id = highlightedCommentId ?: return
        // The field is cleared before the launch, so a second call finds nothing and returns.
        highlightedCommentId = null
        viewModelScope.launch {
            commentsRepository.updateHighlightMode(id, HighlightMode.NONE)
        }
    }

    fun commentLikeChange(comment: DVNTComment, successCallback: () -> Unit) {
        viewModelScope.launch {
            commentsRepository.toggleCommentLike(comment) {
                successCallback()
            }
        }
    }

    fun deleteDeviation(deviation: DVNTDeviation?) {
        if (deviation == null) return
        viewModelScope.launch {
            // Observers of loadingLive see LOADING during the call, then DELETED on success or
            // NONE on failure.
            loadingState.value = LoadState.LOADING
            val success = deviationRepository.deleteDeviation(deviation)
            loadingState.value = if (success) {
                LoadState.DELETED
            } else {
                LoadState.NONE
            }
        }
    }

    suspend fun getDeviationOrLoad(): DVNTDeviation? {
        // Prefers the in-memory deviation and otherwise loads by the saved "deviationid".
        return deviation ?: deviationRepository.loadDeviation(state.get<String>("deviationid"))
    }

    fun getCachedLinkText(key: String?): String {
        return GlobalStateData.settingsCache[key] ?: ""
    }

    /**
     * Despite its name, this only sends a comment-icon click event: component from the current
     * deviation, content id from the target.
     */
    fun updateDeviation(currentDeviation: DVNTDeviation, targetDeviation: DVNTDeviation) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.SUBMISSION)
                .withComponent(currentDeviation.deviationKind)
                .withAction(AppEvent.COMMENT_ICON_CLICK)
                .put("content_uuid", targetDeviation.id)
                .build()
        )
    }

    fun update() {
        refreshTrigger.value = Unit
    }

    fun saveDeviationState(deviation: DVNTDeviation) {
        deviationLoader?.let {
            // Records the deviation in FeedCache under the loader's cache key, with 0 as the
            // stored value.
            FeedCache.put(it.cacheKey, deviation.id, 0)
        }
        state["deviation"] = deviation
    }

    fun sendStarClickEvent(currentDeviation: DVNTDeviation, targetDeviation: DVNTDeviation, clickType: String?) {
        // No event is sent without a click type; is_empty carries the negation of isFavourited,
        // converted by BooleanConverter.
        if (clickType == null) return
        mobileLava.send(
            UxEvent()
                .withView(Screen.SUBMISSION)
                .withComponent(currentDeviation.deviationKind)
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!targetDeviation.isFavourited))
                .put("click_type", clickType)
                .put("content_uuid", targetDeviation.id)
                .build()
        )
    }

    fun sendPageViewEvent(deviation: DVNTDeviation) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.SUBMISSION)
                .withComponent(deviation.deviationKind)
                .withAction(AppEvent.PAGEVIEW)
                .put("deviationid", deviation.id)
                .build()
        )
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = if (isLoading) LoadState.LOADING else LoadState.NONE
    }

    fun setSettings(key: String?, comment: String) {
        key?.let {
            GlobalStateData.settingsCache[it] = comment
        }
    }

    fun unhideDeviation(deviation: DVNTDeviation?, success: (() -> Unit)?) {
        if (deviation != null) {
            viewModelScope.launch {
                deviationRepository.unhideDeviation(deviation)
                // The callback runs only after the repository call returns.
                success?.invoke()
            }
        }
    }

    override fun reset() {
        // Does the same as update(): a new value on refreshTrigger rebuilds the feed.
        refreshTrigger.value = Unit
    }

    override fun toggleExpanded(feedData: FeedData) {
        if (feedData !is DeviationMetadataItem) return
        // For example, a title "Tags" with a type named TAGS gives the key "TagsTAGS".
        val key = "${feedData.defaultTitle()}${feedData.feedItemType.name}"
        if (expandedKeys.contains(key)) {
            expandedKeys.remove(key)
        } else {
            expandedKeys.add(key)
        }
    }

    override fun indexCount(deviationId: String): Int {
        return commentCounts[deviationId]?.first ?: 0
    }

    override fun setMltVisible(isVisible: Boolean) {
        state["is_mlt_visible"] = isVisible
    }

    override fun fave(view: View, deviation: DVNTDeviation, onFinished: () -> Unit) {
        viewModelScope.launch {
            // The current favourite flag selects the call, so a faved deviation is unfaved;
            // onFinished runs after the repository returns.
            if (deviation.isFavourited) {
                deviationRepository.unfaveDeviation(view, deviation)
            } else {
                deviationRepository.faveDeviation(view, deviation)
            }
            onFinished.invoke()
        }
    }

    override fun loadDeviationData(
        deviation: DVNTDeviation?,
        forceRefresh: Boolean
    ): Flow<List<FeedData>> =
        flow {
            emit(deviation)
        }.flatMapLatest {
            // Without a deviation the screen gets a single loading placeholder item.
            if (it == null) {
                flow {
                    emit(listOf<FeedData>(PlaceholderItem("placeholder", FeedItemType.LOADING, null)))
                }
            } else {
                deviationRepository.loadDeviationData(it, forceRefresh)
            }
        }.onEach {
            it.forEach { item ->
                // Restore the expanded state remembered by toggleExpanded
                val key = "${item.defaultTitle()}${item.feedItemType.name}"
                if (item is DeviationMetadataItem && expandedKeys.contains(key)) {
                    item.isSelected = true
                }
            }
        }

    override fun loadDeviation(deviation: DVNTDeviation, forceRefresh: Boolean): Flow<DVNTDeviation?> =
        deviationRepository.deviationFlow(deviation, forceRefresh).onEach {
            // A deleted deviation switches loadingState to DELETED and shows a toast, on every
            // emission that reports it.
            if (it?.isDeleted == true) {
                loadingState.value = LoadState.DELETED
                Res.toastFormatted(R.string.error_deleted_deviation)
            }

            // Seeds the watch state of an author that the deviation reports as watched.
            if (it?.author?.isWatching == true) {
                usersRepository.initWatchState(it.author!!.userName, true)
            }
        }

    override fun setCommentCounts(deviationId: String, index: Int, count: Int) {
        commentCounts[deviationId] = index to count
    }

    override fun refreshPremiumContents(deviation: DVNTDeviation): Flow<Boolean> {
        return flow {
            emit(deviation)
        }.debounce(200L).onEach {
            val userName = deviation.author!!.userName
            if (profileRepository.needsProfileRefresh(userName)) {
                profileRepository.refreshProfile(userName)
            }
        }.map {
            // True only for watcher-gated premium content whose accessibility disagrees with the
            // watch status, e.g. isAccessible false while the author is watched gives true.
            it.premiumData?.type == "watchers" && it.isAccessible != it.author?.isWatchingUser()
        }
    }

    override fun countById(deviationId: String): Int {
        return commentCounts[deviationId]?.second ?: 0
    }

    fun noop() {}

}
