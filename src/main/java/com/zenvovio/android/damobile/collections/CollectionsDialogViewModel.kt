/*
 * Backs a dialog that picks collections or galleries for a deviation taken from saved state. In
 * collection mode, each metadata load clears the cached collection list and builds a new pager
 * that marks the folders the deviation is already in. In gallery mode, a pager is built from the
 * current selection and rebuilt whenever refreshTrigger fires. handleFave forwards fave and unfave
 * calls to the repository, using the current metadata. setGallectionSelected edits
 * selectedGallections, which the gallery pager reads only when it is rebuilt.
 */
package com.zenvovio.android.damobile.collections

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.feed.holder.FeedItemType
import app.feed.loaders.CollectionsLoader
import app.feed.loaders.GalleriesLoader
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class CollectionsDialogViewModel(
    private val deviationRepository: DeviationRepository,
    profileRepository: ProfileRepository,
    state: SavedStateHandle
) : ViewModel() {
    // initialized from save state
    @Suppress("HasPlatformType")
    private val deviationData = state.getLiveData<DVNTDeviation>("deviation")
    /**
     * Falls back to COLLECTION when the saved state has no type, which sends the feed down the
     * metadata-driven branch.
     */
    val galleryType = state.get<GalleryType>("type") ?: GalleryType.COLLECTION
    /**
     * Copied into a mutable list so setGallectionSelected can change it, and empty when no initial
     * lists were saved.
     */
    val selectedGallections = state.get<List<DVNTGallection>>("initial_lists")?.toMutableList() ?: mutableListOf<DVNTGallection>()

    private val currentGallection = state.get<DVNTGallection>("gallection")

    /**
     * Reloads metadata each time the deviation LiveData changes, passing a null id straight to
     * loadMetadata.
     */
    val metadata = deviationData.switchMap {
        liveData {
            val metadata = deviationRepository.loadMetadata(it?.id)

            // Writes the collection count back onto the deviation held in state, using 0 when the
            // metadata or its collections are null.
            deviationData.value?.inCollections = metadata?.collections?.size ?: 0

            emit(metadata)
        }
    }

    /**
     * Starts with Unit so the gallery branch builds its first pager as soon as it is observed.
     */
    private val refreshTrigger = MutableLiveData<Unit>(Unit)

    private val collectionListKey = CacheKeys.collectionListKey(MatureSettings.userName, false)
    private val galleryListKey = CacheKeys.galleryListKey(MatureSettings.userName)

    /**
     * Clears the cached gallery list under galleryListKey once per ViewModel, inside a coroutine.
     */
    init {
        if (galleryType == GalleryType.GALLERY) {
            viewModelScope.launch {
                CachedData.remove(galleryListKey, FeedType.FEED_SECONDARY)
            }
        }
    }

    val feed = (
        if (galleryType == GalleryType.COLLECTION) {
            // flatMapLatest drops the previous pager when new metadata arrives, and the cached
            // list under the same key is removed before each new Pager is built.
            metadata.asFlow()
                .flatMapLatest { metadata ->
                    CachedData.remove(collectionListKey, FeedType.FEED_SECONDARY)

                    Pager(
                        config = PagingConfig(pageSize = 24),
                        pagingSourceFactory = {
                            CollectionsLoader(
                                collectionListKey,
                                MatureSettings.userName,
                                FeedItemType.COLLECTION_THUMB_SMALL,
                                false,
                                selectedGallections = metadata?.collections?.map { it.folderId }?.toSet() ?: setOf()
                            )
                        }
                    ).flow
                }
                .asLiveData()
        } else {
            // rebuilt whenever the selection needs a refresh
            refreshTrigger
                .switchMap {
                    liveData {
                        // The selected folder ids are read when the paging source is created, so
                        // later selection changes show up only after refreshTrigger fires again.
                        val pager = Pager(
                            config = PagingConfig(pageSize = 24),
                            pagingSourceFactory = {
                                GalleriesLoader(
                                    galleryListKey,
                                    null,
                                    FeedItemType.COLLECTION_THUMB_SMALL,
                                    false,
                                    selectedGallections = selectedGallections.map { it.folderId }.toSet(),
                                    showEmptyFolders = true,
                                    gallery = currentGallection
                                )
                            }
                        )

                        emitSource(pager.flow.asLiveData())
                    }
                }
        }
        )
        .cachedIn(viewModelScope)

    /**
     * Counts the collections on the user's profile, taking the first element of the repository
     * result and using 0 when that result is null.
     */
    val collectionCount = liveData {
        emit(
            profileRepository.loadUserProfile(
                MatureSettings.userName,
                false,
                false
            ).first
                ?.collections
                ?.size
                ?: 0
        )
    }

    /**
     * Does nothing when no deviation is held.
     */
    fun handleFave(view: View, folderId: String, ownerId: String?, isFave: Boolean, callback: ((List<DVNTGallection>?) -> Unit)?) {
        viewModelScope.launch {
            deviationData.value?.let {
                if (isFave) deviationRepository.faveDeviation(view, it, folderId, ownerId, callback)
                else {
                    // True only when the metadata lists exactly one collection: a size of 1 gives
                    // true, while 2 or null metadata gives false.
                    val isLastCollection = metadata.value?.collections?.size == 1
                    deviationRepository.unfaveDeviation(view, it, folderId, ownerId, isLastCollection, callback)
                }
            }
        }
    }

    /**
     * Selecting a premium gallection, or any gallection while the first selected one is premium,
     * replaces the whole selection and rebuilds the gallery pager. For example, with [premium A]
     * selected, choosing B leaves [B] and refreshes. Deselecting removes every entry with a
     * matching folderId.
     */
    fun setGallectionSelected(gallection: DVNTGallection, isSelected: Boolean) {
        if (isSelected) {
            var needRefresh = false
            if (gallection.premiumData != null) needRefresh = true
            else selectedGallections.getOrNull(0)?.let {
                if (it.premiumData != null) needRefresh = true
            }

            if (needRefresh) selectedGallections.clear()
            selectedGallections.add(gallection)
            if (needRefresh) refreshTrigger.value = Unit
        } else selectedGallections.removeIf { it.folderId == gallection.folderId }
    }
}
