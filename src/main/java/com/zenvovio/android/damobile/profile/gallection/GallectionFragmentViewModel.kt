/*
 * Drives a profile gallery or collection folder screen: it holds the folder and its owner in saved
 * state, builds a paged feed of the folder's deviations, and runs the edits a user makes on it.
 * Each edit calls a repository suspend function, then calls refresh, which may drop the cached
 * pages and reload the header, and always pushes refreshTrigger so feed builds a new Pager.
 * FeedFlow wraps each page stream to add the subfolder header, hide hidden deviations and mute
 * cards. feedMode and feedId are fixed when the model is built, and every loader, cache call and
 * repository branch uses them. selectedDeviations, deviations, actionMode and coverChangeRequested
 * are shared state that the fragment sets before calling the matching handler.
 */
package com.zenvovio.android.damobile.profile.gallection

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
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.ErrorType
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.kt_utils.nullIfHidden
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.GallectionItem
import app.feed.item.SubfolderListItem
import app.feed.items.DeviationCardItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.feed.loaders.BaseLoader
import app.feed.loaders.BrowseGalleryLoader
import app.feed.loaders.CollectionContentLoader

class GallectionFragmentViewModel(
    private val profileRepository: ProfileRepository,
    private val gallectionRepository: GallectionRepository,
    deviationRepository: DeviationRepository,
    private val mobileLava: TopicEventBatcher,
    private val savedState: SavedStateHandle,
) : BaseViewModel() {

    /**
     * REGULAR is the only mode that shows the subfolder header, lets onDeviationFirst act and
     * allows the header to start expanded; ORGANIZE mutes every deviation card in the feed.
     */
    enum class SelectionMode {
        REGULAR,
        SINGLE_SELECT,
        MULTI_SELECT,
        ORGANIZE
    }

    val gallectionLiveData = savedState.getLiveData<DVNTGallection?>("gallection")

    /**
     * Read once from the saved folder, so a subfolder also counts as a gallery; changing
     * gallectionLiveData later does not switch the mode.
     */
    val feedMode =
            if (gallectionLiveData.value?.let { it.isGallery || it.isSubfolder } == true) {
                GalleryType.GALLERY
            } else {
                GalleryType.COLLECTION
            }

    val userLiveData = savedState.getLiveData<DVNTUser?>("user")

    private val username: String? = savedState.get<String?>("username")

    private var pageIndex: Int = 0
    private var pageSize: Int = 0

    val userError = MutableLiveData<ErrorType>()

    /**
     * Fixed at construction, falling back from the loaded user's name to the saved username to an
     * empty string; the loaders, FeedCache and CachedData all share this key.
     */
    private val feedId =
            when (feedMode) {
                GalleryType.GALLERY -> {
                    CacheKeys.galleryFolderKey(userLiveData.value?.userName ?: username ?: "", gallectionLiveData.value?.folderId ?: "")
                }
                GalleryType.COLLECTION -> {
                    CacheKeys.collectionFolderKey(userLiveData.value?.userName ?: username ?: "", gallectionLiveData.value?.folderId ?: "")
                }
            }

    var hasPendingChange = false

    /**
     * Holds deviations or folders: addDeviations casts each entry to DVNTDeviation, while
     * moveToFolder reads the first entry as the target DVNTGallection.
     */
    val selectedDeviations = mutableListOf<Any>()

    val cachedResult: MutableList<Any>? = savedState.get<MutableList<Any>?>("result")

    val deviations = mutableListOf<DVNTDeviation>()
    val selectionModeLiveData = MutableLiveData(savedState.get<SelectionMode?>("deviations_mode"))
    // selection mode details
    var actionMode = GallectionListViewModel.ListMode.REGULAR
    var headerScroll: Float = 0f
    var headerHeight: Int = 0
    var coverChangeRequested = false
    var scrollPosition: Int = 0
    /**
     * Starts expanded only in REGULAR mode; with no saved mode, true && (null == REGULAR) gives
     * false.
     */
    var headerExpanded = (savedState.get<Boolean ?>("header_expanded") ?: true) && selectionModeLiveData.value == SelectionMode.REGULAR

    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Nothing is emitted until refreshTrigger first gets a value; each trigger emits an empty list
     * so old items clear, then a fresh Pager whose source comes from createPagingSource.
     */
    val feed: LiveData<PagingData<FeedData>> = refreshTrigger.switchMap { liveData {
        emit(PagingData.empty())
        emitSource(
            FeedFlow(
                Pager(
                    PagingConfig(
                        pageSize = 10,
                    ),
                    null,
                ) {
                    createPagingSource()
                }.flow
            ).asLiveData()
        )
    }} .cachedIn(viewModelScope)

    /**
     * Every selected entry must be a DVNTDeviation. The copy target follows feedMode, and
     * onDeviationAdded receives the first deviation as an argument before the list is cleared.
     */
    fun addDeviations() {
        viewModelScope.launch {
            val selected = selectedDeviations.map { (it as DVNTDeviation).id }
            if (feedMode == GalleryType.GALLERY) {
                gallectionRepository.copyToGallery(gallectionLiveData.value?.folderId ?: "", selected)
            } else {
                gallectionRepository.copyToCollection(gallectionLiveData.value?.folderId ?: "", selected)
            }
            onDeviationAdded(null, selectedDeviations.firstOrNull() as DVNTDeviation?)
            selectedDeviations.clear()

        }

    }

    /**
     * On error only userError is set and userLiveData stays as it was, which makes onCreateView
     * stop before loading the feed.
     */
    private suspend fun fetchUser() {
        profileRepository.loadUserProfile(username ?: "").let { (data, err) ->
            if (err != null) {
                userError.value = err
                return
            }
            userLiveData.value = data?.user

        }
    }
    val thumbDeviation
        get() = gallectionLiveData.value?.thumb?.nullIfHidden()

    private fun isEmptyGallection(gallection: DVNTGallection): Boolean {
        return gallection.size == 0
    }
    private fun postRefreshTrigger() {
        refreshTrigger.value = Unit
    }

    /**
     * Reloads this folder and, when a parent folder is saved, that parent too; a null result
     * leaves the old value in place.
     */
    suspend fun headerRefresh() {
        gallectionRepository.getGallection(gallectionLiveData.value?.folderId ?: "", feedMode == GalleryType.GALLERY)?.let {
            gallectionLiveData.value = it
        }
        parentGallection?.folderId?.let { folderId ->
            gallectionRepository.getGallection(folderId)?.let {
                savedState["parent_gallection"] = it
            }
        }
    }
    val parentGallection: DVNTGallection?
        get() = savedState["parent_gallection"]

    val title
        get() = when (feedMode) {
            GalleryType.GALLERY -> Res.getString(R.string.user_gallery_name, userLiveData.value?.userName ?: "User")
            GalleryType.COLLECTION -> Res.getString(R.string.user_collection_name, userLiveData.value?.userName ?: "User")
        }

    /**
     * Own profile with two subfolders gives three items, placeholder first. Emptiness is checked
     * before the placeholder is added, so a non-admin owner with no subfolders gets none. An
     * unknown user (null) keeps empty folders, because only isSelf() == false removes them.
     */
    fun getSubfolderItems() : List<FeedData> {
        if (gallectionLiveData.value?.isSubfolder == true) return emptyList()
        val gallection = gallectionLiveData.value

        val subfolders: MutableList<DVNTGallection> = gallection?.subfolders?.toMutableList() ?: ArrayList()
        // remove empty ones when viewing another user's folders
        if (userLiveData.value?.isSelf() == false) {
            subfolders.removeAll(::isEmptyGallection)
        }
        if (subfolders.isEmpty() && MemberType.fromType(userLiveData.value?.type)?.isAdmin() != true) {
            return emptyList()
        }

        // own profile gets a leading placeholder entry for creating a subfolder
        if (userLiveData.value?.isSelf() == true) {
            subfolders.add(0, DVNTGallection("", "", "", 1))
        }

        return subfolders.map { gallection ->
            GallectionItem(
                user = userLiveData.value,
                galleryId = gallection.folderId,
                gallection = gallection,
                viewHolderType = FeedItemType.COLLECTION_THUMB_SUBFOLDER
            )
        }
    }


    /**
     * Throws if neither a loaded user nor a saved username exists; the empty string concatenation
     * passes the folder id through unchanged.
     */
    fun createPagingSource(): BaseLoader<*, *> {
        val user = userLiveData.value?.userName ?: username!!
        val gallectionId = gallectionLiveData.value?.folderId ?: ""
        return when (feedMode) {
            GalleryType.GALLERY -> {
                BrowseGalleryLoader(
                    feedId,
                    user,
                    gallectionId + "",
                )
            }
            GalleryType.COLLECTION -> {
                CollectionContentLoader(
                    feedId,
                    user,
                    gallectionId + "",
                )
            }
        }
    }


    fun getFeedCount() =
        FeedCache.getSpan(feedId)
    fun getFeedState() =
        FeedCache.getCachedItem(feedId)

    /**
     * An existing user skips the profile fetch. refresh(true, false) drops cached pages and
     * reloads the header before the feed is rebuilt, then the view event records the owner's UUID
     * and is_own_profile as 1 or 0.
     */
    fun onCreateView() {
        viewModelScope.launch {

            if (userLiveData.value == null) {
                fetchUser()
                if (userLiveData.value == null) return@launch
            }
            refresh(true, false)


            val component = when (feedMode) {
                GalleryType.GALLERY -> Component.GALLERY_TORPEDO
                GalleryType.COLLECTION -> Component.COLLECTION_TORPEDO
            }

            mobileLava.send(
                UxEvent()
                    .withView(Screen.PROFILE)
                    .withComponent(component)
                    .withAction(AppEvent.CONTENT_VIEW)
                    .put("content_uuid", userLiveData.value?.userUUID)
                    .put("is_own_profile", BooleanConverter.toInt(userLiveData.value?.isSelf() == true))
                    .build()
            )
        }
    }

    /**
     * With a pending change, the deviation's id is preferred over id; if both are null an empty
     * list is sent. The cache is kept but the local deviations are cleared. Without a pending
     * change, the cache is simply dropped and reloaded.
     */
    fun onDeviationAdded(id: String? = null, deviation: DVNTDeviation? = null) {
        viewModelScope.launch {
            if (hasPendingChange) {
                val added = listOfNotNull(deviation?.id ?: id)
                if (feedMode == GalleryType.GALLERY) gallectionRepository.copyToGallery(gallectionLiveData.value?.folderId ?: "", added)
                else gallectionRepository.copyToCollection(gallectionLiveData.value?.folderId ?: "", added)
                hasPendingChange = false
                headerRefresh()
                refresh(false, true)
            } else {
                refresh(true, true)
            }
        }
    }

    /**
     * A deviation picked as the folder cover becomes its cover; any other deviation given here
     * (a new submission into this folder) is added to the folder.
     */
    fun updateCover(deviationId: String? = null, deviation: Any? = null) {
        // The flag is cleared before the coroutine starts, so a second call while the update runs
        // is treated as an added deviation.
        val id = deviationId ?: (deviation as? DVNTDeviation)?.id
        if (!coverChangeRequested) {
            onDeviationAdded(id, deviation as? DVNTDeviation)
            return
        }
        coverChangeRequested = false
        viewModelScope.launch {
            val folderId = gallectionLiveData.value?.folderId ?: ""
            if (feedMode == GalleryType.GALLERY) {
                gallectionRepository.updateGallery(folderId, coverId = id)
            } else {
                gallectionRepository.updateCollection(folderId, coverId = id)
            }
            selectedDeviations.clear()
            refresh(true, false)
        }
    }

    /**
     * Deviations picked in another folder (the list passed on as "result") were handed back.
     */
    fun onDeviationFirst() {
        // The cover path takes the first selected entry and throws if the list is empty.
        if (selectionModeLiveData.value != SelectionMode.REGULAR) return
        if (coverChangeRequested) {
            updateCover(deviation = selectedDeviations.first())
        } else {
            addDeviations()
        }
    }

    /**
     * A target folder was picked (put first in the list) for the selected deviations or for
     * this folder.
     */
    fun onGallectionFirst() {
        // moveToFolder reads deviations, not selectedDeviations, so the copy has to happen first.
        // viewModelScope uses Dispatchers.Main.immediate, so on the main thread moveToFolder's
        // coroutine reads actionMode before the reset below.
        deviations.clear()
        deviations.addAll(selectedDeviations.filterIsInstance<DVNTDeviation>())
        moveToFolder()
        actionMode = GallectionListViewModel.ListMode.REGULAR
    }

    /**
     * A null clickType sends nothing; is_empty is 1 when the deviation is not yet favourited.
     */
    fun trackStarClick(deviation: DVNTDeviation, clickType: String?) {
        clickType?.let {
            mobileLava.send(UxEvent()
                .withView(Screen.PROFILE)
                .withComponent( when (feedMode) {
                    GalleryType.GALLERY -> Component.GALLERY_TORPEDO
                    GalleryType.COLLECTION -> Component.COLLECTION_TORPEDO
                })
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                .put("click_type", clickType)
                .put("content_uuid", deviation.id)
                .build())
        }
    }


    /**
     * Runs in a coroutine, so the trigger fires only after the header reload finishes; with
     * invalidate false the cached pages for feedId are reused.
     */
    fun refresh(invalidate: Boolean = true, clear: Boolean = true) {
        viewModelScope.launch {
            if (invalidate) {
                CachedData.removeAll(feedId)
                headerRefresh()
            }
            if (clear) {
                deviations.clear()
            }
            postRefreshTrigger()
        }
    }

    /**
     * The parameter hides the deviations field. Removal is followed by a full refresh that also
     * clears that field.
     */
    fun removeDeviationsFromGallection(deviations: List<DVNTDeviation>) {
        viewModelScope.launch {
            val ids = deviations.map { it.id }
            if (feedMode == GalleryType.GALLERY) {
                gallectionRepository.removeFromGallery(gallectionLiveData.value?.folderId ?: "", ids)
            } else {
                gallectionRepository.removeFromCollection(gallectionLiveData.value?.folderId ?: "", ids)
            }
            refresh(true, true)
        }
    }

    /**
     * The local cache entry and the parent's subfolder list are updated, and onFinish called,
     * without waiting for the remote removal, which keeps running even after viewModelScope is
     * cancelled.
     */
    fun removeGallection(onFinish: () -> Unit) {
        viewModelScope.launch {
            CachedData.removeCachedObject(gallectionLiveData.value?.folderId ?: "")
            parentGallection?.apply {
                subfolders = subfolders?.filter { it.folderId != gallectionLiveData.value?.folderId }
            }
            onFinish()
        }
        // the remote removal runs outside the view model scope
        val scope = GlobalScope
        scope.launch {

            if (feedMode == GalleryType.GALLERY) {
                gallectionRepository.removeGallery(gallectionLiveData.value?.folderId ?: "")
            } else {
                gallectionRepository.removeCollection(gallectionLiveData.value?.folderId ?: "")
            }


        }
    }


    /**
     * This pair is handed to the SubfolderListItem header on the next emission.
     */
    fun setPageState(first: Int, size: Int) {
        pageIndex = first
        pageSize = size
    }

    fun updateFeedOrder(first: Int, size: Int) {
        FeedCache.put(feedId, first, size)
    }

    /**
     * Does nothing, and never calls callback, when no user is loaded. After the watch, folders
     * restricted to watchers recompute hasAccess from the user, then the feed refreshes without
     * dropping the cache.
     */
    fun watchAndRefresh(callback: () -> Unit) {
        val user = userLiveData.value ?: return
        watchUser(user) {
            viewModelScope.launch {
                if (gallectionLiveData.value?.premiumData?.type == "watchers") {
                    gallectionLiveData.value?.premiumData?.hasAccess = user.isWatchingUser()
                }
                profileRepository.dismissItem(user.userName)
                refresh(false, true)
                callback()
            }
        }
    }


    /**
     * The cache key is rebuilt from the loaded user's name only, and refresh keeps the cache so
     * the reordered cached pages are shown.
     */
    suspend fun moveDeviationOrder(id: String, position: Int) {
        val gallectionId = gallectionLiveData.value?.folderId ?: ""
        if (feedMode != GalleryType.GALLERY) {
            gallectionRepository.reorderCollectionDeviations(gallectionId, id, position)
        } else {
            gallectionRepository.reorderGalleryDeviations(gallectionId, id, position)
        }
        CachedData.changeFeedOrder(
            if (feedMode == GalleryType.GALLERY) CacheKeys.galleryFolderKey(userLiveData.value?.userName ?: "", gallectionId) else CacheKeys.collectionFolderKey(
                userLiveData.value?.userName ?: "",
                gallectionId
            ),
            id, position
        )
        refresh(false, true)
    }

    /**
     * If there is no current folder, or the first selected entry is not a folder, nothing happens
     * and both selection lists keep their contents.
     */
    fun moveToFolder() {
        viewModelScope.launch {
            val source = gallectionLiveData.value ?: return@launch
            val target = selectedDeviations.firstOrNull() as? DVNTGallection ?: return@launch
            val isGallery = feedMode == GalleryType.GALLERY

            when (actionMode) {
                // A move uses this feed's type for both folders, while a copy below follows the
                // target folder's own type.
                GallectionListViewModel.ListMode.MOVE_DEVIATIONS_SELECT -> {
                    val selected = deviations.map { it.id }
                    if (isGallery) {
                        gallectionRepository.moveToGallery(source.folderId, target.folderId, selected)
                    } else {
                        gallectionRepository.moveToCollection(source.folderId, target.folderId, selected)
                    }
                    gallectionRepository.getGallection(source.folderId, isGallery)
                    gallectionRepository.getGallection(target.folderId, isGallery)
                }
                GallectionListViewModel.ListMode.COPY_DEVIATIONS_SELECT -> {
                    val selected = deviations.map { it.id }
                    if (target.isGallery) {
                        gallectionRepository.copyToGallery(target.folderId, selected)
                    } else {
                        gallectionRepository.copyToCollection(target.folderId, selected)
                    }
                    gallectionRepository.getGallection(source.folderId, isGallery)
                    gallectionRepository.getGallection(target.folderId, isGallery)
                }
                else -> {
                    gallectionRepository.moveSubFolder(source.folderId, target.folderId)
                    target.subfolders = target.subfolders?.plus(source)
                    parentGallection?.apply {
                        subfolders = subfolders?.minus(source)
                    }
                }
            }

            deviations.clear()
            selectedDeviations.clear()
            refresh(true, true)
        }
    }

    /**
     * getSubfolderItems and the selection mode are read again on every emitted PagingData, so a
     * refresh shows the current header and mute state.
     */
    private inner class FeedFlow(private val flow: Flow<PagingData<FeedData>>) : Flow<PagingData<FeedData>> {
        override suspend fun collect(collector: FlowCollector<PagingData<FeedData>>) {
            flow.collect {
                var insertedResult = it

                // subfolder list is shown as a header in regular gallery mode
                getSubfolderItems().takeIf { it.isNotEmpty() && selectionModeLiveData.value == SelectionMode.REGULAR && feedMode == GalleryType.GALLERY }?.let { subfolderItems ->
                    insertedResult = insertedResult.insertHeaderItem(
                        item = SubfolderListItem(
                            gallectionLiveData.value?.folderId ?: "",
                            userLiveData.value!!,
                            subfolderItems,
                            pageIndex to pageSize
                        )
                    )
                }
                // Cards whose deviation nullIfHidden turns to null are dropped; every remaining
                // card is muted only in ORGANIZE mode.
                insertedResult = insertedResult.filter {
                    it !is DeviationCardItem || it.deviation.nullIfHidden() != null
                }.map {
                    (it as? DeviationCardItem)?.muted = selectionModeLiveData.value == SelectionMode.ORGANIZE
                    it
                }
                collector.emit(insertedResult)
            }
        }

    }
}
