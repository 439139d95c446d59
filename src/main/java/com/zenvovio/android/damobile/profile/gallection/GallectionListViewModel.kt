/*
 * Backs a paged list of one user's galleries or collections, plus modes for picking, moving,
 * copying and organizing them. Constructor arguments come from the SavedStateHandle. Each value
 * pushed into refreshTrigger rebuilds a Pager over a gallery or collection loader. Each resulting
 * GallectionItem is then flagged editable, selected or expanded according to the current ListMode
 * and gallectionList. The first load only happens once onCreateView sets the trigger, and refresh
 * can clear the user's cache entries before re-triggering. While a parent gallection is set, the
 * paged list stays idle and getListItems supplies that parent's subfolders instead.
 */
package com.zenvovio.android.damobile.profile.gallection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.MemberType
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.GallectionItem
import app.feed.loaders.CollectionsLoader
import app.feed.loaders.GalleriesLoader
import app.feed.loaders.GallectionLoader
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GallectionListViewModel(
    private val gallectionRepository: GallectionRepository,
    private val mobileLava: TopicEventBatcher,
    private val state: SavedStateHandle,
) : ViewModel() {

    /**
     * A zero resource id means the mode has no title or description: REGULAR has neither, and
     * ORGANIZE has only a description.
     */
    enum class ListMode(val titleRes: Int, val descriptionRes: Int = 0) {
        REGULAR(0),
        MOVE_DEVIATIONS_SELECT(R.string.move_to_gallery, R.string.choose_where_move_deviation),
        COPY_DEVIATIONS_SELECT(R.string.copy_to_gallery, R.string.choose_where_copy_deviation),
        MOVE_SUBFOLDER_SELECT(R.string.move_to_gallery, R.string.choose_where_move_subfolder),
        ORGANIZE(0, R.string.galleries_list_organize_explanation),
        MULTI_GALLECTIONS_SELECT(R.string.add_to_galleries, R.string.choose_galleries_explanation);

    }

    /**
     * Set only through setSelectedGallection; onCoverChanged reads it to choose which folder's
     * cover to update and re-fetch.
     */
    private var selectedGallection: DVNTGallection? = null

    // Constructor args extracted from SavedStateHandle
    val gallectionType = state.get<GalleryType>("gallection_type") ?: GalleryType.GALLERY
    /**
     * Without a "user" argument, the list belongs to a user built from the global user uuid and
     * the MatureSettings user name.
     */
    private val currentUser = state.get<DVNTUser>("user") ?: DVNTUser(
        GlobalStateData.getUserUuid(), MatureSettings.userName
    )
    /**
     * toMutableList makes a new list, so the add, remove and clear calls in updateGallectionList
     * change this copy, not the list passed in.
     */
    val gallectionList = state.get<List<DVNTGallection>>("initial_lists")?.toMutableList() ?: mutableListOf()
    private val fixedGallection = state.get<DVNTGallection>("fixed_gallery")
    /**
     * Item flags read listMode.value while pages are mapped, so a mode change only shows on pages
     * mapped after it, for example after refresh().
     */
    private val listMode = MutableLiveData(state.get<ListMode>("list_mode") ?: ListMode.REGULAR)
    val deviationsMode = state.get<GallectionFragmentViewModel.SelectionMode>("deviations_mode")
        ?: GallectionFragmentViewModel.SelectionMode.REGULAR
    /**
     * resetResult replaces this list's contents with the current gallectionList.
     */
    val result = state.get<MutableList<Any>>("result") ?: mutableListOf()
    private val deviations = mutableListOf<Any>()
    /**
     * Setting any value here reruns the pipeline below; flatMapLatest cancels the previous Pager's
     * flow when a new trigger arrives.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * The filter is checked on every trigger, so no paged load starts while parent_gallection is
     * set; that screen gets its items from getListItems instead.
     */
    private val gallectionsLiveData = refreshTrigger.asFlow()
        .filter { parentGallection == null }
        .flatMapLatest {
            flow {
                emitAll(
                    Pager<Number, FeedData>(PagingConfig(pageSize = 24)) {
                        when (gallectionType) {
                            GalleryType.GALLERY -> GalleriesLoader(
                                buildUserPath(),
                                currentUser,
                                FeedItemType.COLLECTION_THUMB_SMALL,
                                !currentUser.isSelf(),
                                gallectionList.map { it.folderId }.toSet(),
                                gallery = fixedGallection
                            )

                            GalleryType.COLLECTION -> CollectionsLoader(
                                buildUserPath(),
                                currentUser.userName,
                                FeedItemType.COLLECTION_THUMB_SMALL,
                                !currentUser.isSelf()
                            )
                        }
                    }.flow
                        .map { pagingData ->
                            val mapped = pagingData.map { item ->
                                if (item is GallectionItem) {
                                    // In ORGANIZE a featured folder comes out editable=false,
                                    // selected=true, and any other folder comes out editable=true,
                                    // selected=false; in every other mode editable is false.
                                    item.editable =
                                        listMode.value == ListMode.ORGANIZE && !item.gallection.isFeatured()
                                    item.selected = (
                                        when {
                                            listMode.value == ListMode.ORGANIZE && item.gallection.isFeatured() -> true
                                            // Example in MULTI_GALLECTIONS_SELECT with fixed
                                            // gallery F and gallectionList [F, G]: item F is
                                            // selected and expanded, G is expanded only, and H is
                                            // neither.
                                            listMode.value == ListMode.MULTI_GALLECTIONS_SELECT ->
                                                item.gallection.folderId == fixedGallection?.folderId

                                            else -> false
                                        }
                                    )
                                    item.expanded = (
                                        listMode.value == ListMode.MULTI_GALLECTIONS_SELECT
                                                && gallectionList.any { it.folderId == item.gallection.folderId }
                                    )
                                }
                                item
                            }
                            // The "all" header item is added only on the user's own profile in
                            // REGULAR mode; every other case returns the mapped items unchanged.
                            if (currentUser.isSelf() && listMode.value == ListMode.REGULAR) {
                                mapped.insertHeaderItem(
                                    item = GallectionLoader.createAllItem(currentUser, gallectionType, true)
                                )
                            } else mapped
                        }
                )
            }
        }
        .asLiveData()
        .cachedIn(viewModelScope)

    /**
     * The same key feeds the loaders and refresh(), so clearing the cache removes exactly the
     * entries those loaders use.
     */
    private fun buildUserPath(): String = when (gallectionType) {
        GalleryType.GALLERY -> CacheKeys.galleryKey(currentUser.userName)
        GalleryType.COLLECTION -> CacheKeys.collectionsKey(currentUser.userName)
    }

    private fun isSameFolder(gallection: DVNTGallection, other: DVNTGallection) =
        other.folderId == gallection.folderId

    fun getListItems(): List<FeedData> {
        // The subfolders are copied, so removing or inserting items below never changes the parent
        // gallection held in saved state.
        var subFolders = parentGallection?.subfolders?.toMutableList() ?: mutableListOf()
        if (!currentUser.isSelf()) {
            // On another user's profile, subfolders whose size is 0 are hidden.
            subFolders.removeIf { it.size == 0 }
        }
        // The subfolder view still shows when no subfolders remain if the member type allows
        // subfolders; on the own profile that yields just the blank item below.
        val showSubFolderView = subFolders.isNotEmpty() ||
                MemberType.fromType(currentUser.type)?.allowsSubfolders == true
        // Show no subfolders
        if (!showSubFolderView) {
            return listOf()
        }

        // Own profile: prepend a blank gallection item
        if (currentUser.isSelf())
            // The blank item is inserted at index 0 so it comes before every real subfolder.
            subFolders.add(
                0,
                DVNTGallection(
                    "", "", "",
                    1,
                    null,
                    null,
                    null,
                    null, null, true
                )
            )
        return subFolders.map {
            val item: FeedData = GallectionItem(
                user = currentUser,
                galleryId = it.folderId,
                gallection = it,
                viewHolderType = FeedItemType.COLLECTION_THUMB_SMALL
            )
            item.spanSize.set(60)
            item
        }
    }

    val parentGallection: DVNTGallection?
        get() = state["parent_gallection"]

    fun getSelectedGallection(): DVNTGallection? = selectedGallection

    /**
     * The repository receives position - 1 while the cache receives position unchanged, so moving
     * to position 3 sends 2 to the server and 3 to CachedData.
     */
    suspend fun moveGallectionOrder(folderId: String, position: Int) {
        if (gallectionType != GalleryType.GALLERY) {
            gallectionRepository.reorderCollections(folderId, position - 1)
            CachedData.changeFeedOrder(
                CacheKeys.collectionsKey(currentUser.userName),
                folderId,
                position
            )
        } else {
            gallectionRepository.reorderGalleries(folderId, position - 1)
            CachedData.changeFeedOrder(
                CacheKeys.galleryKey(currentUser.userName),
                folderId,
                position
            )
        }
    }

    /**
     * The cover is the given deviationId, or else the id of the first entry in deviations if that
     * entry is a DVNTDeviation, or else null. The gallection is fetched again after the update,
     * and then the list is re-triggered without clearing the cache.
     */
    fun onCoverChanged(deviationId: String? = null) {
        viewModelScope.launch {
            val folderId = selectedGallection?.folderId.orEmpty()
            gallectionRepository.updateGallery(
                folderId, null, null,
                deviationId ?: (deviations.firstOrNull() as? DVNTDeviation)?.id
            )
            gallectionRepository.getGallection(selectedGallection?.folderId.orEmpty(),
                selectedGallection?.isGallery ?: false)
            refresh(clearCache = false)
        }
    }

    /**
     * The cached parent is swapped in asynchronously. It only replaces an existing parent with
     * another one, so the null check in the paged pipeline's filter gives the same answer whether
     * or not the swap has landed.
     */
    fun onCreateView() {
        parentGallection?.folderId?.let {
            viewModelScope.launch {
                val cached = CachedData.getCachedObject(it)
                (cached?.item as? DVNTGallection)?.let { gallection ->
                    state["parent_gallection"] = gallection
                }
            }
        }

        // This starts the first paged load; gallectionsLiveData emits nothing until refreshTrigger
        // has a value.
        refreshTrigger.value = Unit

        val action = when (gallectionType) {
            GalleryType.GALLERY -> Component.GALLERY_SHOW_MORE
            GalleryType.COLLECTION -> Component.COLLECTION_SHOW_MORE
        }

        // The analytics event records which user's list was viewed and whether it is the viewer's
        // own profile, as 1 or 0.
        mobileLava.send(
            UxEvent()
                .withView(Screen.PROFILE)
                .withComponent(action)
                .withAction(AppEvent.CONTENT_VIEW)
                .put("content_uuid", currentUser.userUUID)
                .put("is_own_profile", BooleanConverter.toInt(currentUser.isSelf()))
                .build()
        )
    }

    /**
     * onCoverChanged passes clearCache = false to keep cached data and only rerun the Pager; the
     * default clears every entry under buildUserPath first.
     */
    fun refresh(clearCache: Boolean = true) {
        viewModelScope.launch {
            if (clearCache) {
                CachedData.removeAll(buildUserPath())
            }
            refreshTrigger.value = Unit
        }
    }

    /**
     * onFinish runs once the cached object is removed, without waiting for the server removal
     * launched below.
     */
    fun removeGallection(gallection: DVNTGallection, onFinish: () -> Unit) {
        viewModelScope.launch {
            CachedData.removeCachedObject(gallection.folderId)
            onFinish()
        }
        // The server removal outlives this view model
        GlobalScope.launch {
            if (gallectionType == GalleryType.GALLERY)
                gallectionRepository.removeGallery(gallection.folderId)
            else
                gallectionRepository.removeCollection(gallection.folderId)
        }
    }

    fun resetResult() {
        result.clear()
        result.addAll(gallectionList)
    }

    fun setSelectedGallection(gallection: DVNTGallection?) {
        selectedGallection = gallection
    }

    /**
     * Example: with list [A] and no premium data on A or the new gallection B, the list becomes
     * [A, B] with no reload. If either has premium data, the list becomes [B] and the paged list
     * is re-triggered. When premium is false, every entry with B's folder id is removed.
     */
    fun updateGallectionList(gallection: DVNTGallection, premium: Boolean) {
        if (premium) {
            val hadPremium = gallection.premiumData != null ||
                    gallectionList.getOrNull(0)?.premiumData != null
            if (hadPremium) gallectionList.clear()
            gallectionList.add(gallection)
            if (hadPremium) refreshTrigger.value = Unit
        } else gallectionList.removeIf { this.isSameFolder(gallection, it) }
    }

    /**
     * Returns the internal list itself, so callers fill the deviations that onCoverChanged falls
     * back to.
     */
    val deviationsList: MutableList<Any>
        get() = deviations

    /**
     * Exposes the mutable LiveData, so callers switch modes through it; see the note on listMode
     * about when changes take effect.
     */
    val listModeValue: MutableLiveData<ListMode>
        get() = listMode

    val fixed: DVNTGallection?
        get() = fixedGallection

    val gallections: LiveData<PagingData<FeedData>>
        get() = gallectionsLiveData

    val user: DVNTUser
        get() = currentUser
}
