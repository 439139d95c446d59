/*
 * Holds the form state for creating or editing a gallery or collection folder. The operation kind,
 * the folder being edited and an optional parent folder are read from the saved state, while the
 * title and description live in LiveData that the setters update. The suspend create and update
 * methods send those current values to the repository, and a null repository result leaves local
 * objects unchanged. A successful create clears the cached folder list for the current user and
 * returns a new empty folder object. A successful update writes the new title and description into
 * the edited folder object.
 */
package com.zenvovio.android.damobile.profile.gallection

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.GallectionRepository
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.DVNTGallection

class GalleryInfoViewModel(
    private val gallectionRepository: GallectionRepository,
    state: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Type of operation:
         *      [NEW_GALLERY]           - Create gallery
         *      [UPDATE_GALLERY]        - Update gallery [gallection]
         *      [ADD_SUB_GALLERY]       - Create sub gallery for [parentGallection]
         *      [NEW_COLLECTION]    - Create collection
         *      [UPDATE_COLLECTION] - Update collection [gallection]
         *
         */
        enum class Type {
            NEW_GALLERY,
            UPDATE_GALLERY,
            ADD_SUB_GALLERY,
            NEW_COLLECTION,
            UPDATE_COLLECTION;

            /**
             * Each of these when expressions has one branch per constant, so adding a constant
             * needs a new branch here and in the two methods below.
             */
            @StringRes
            fun headerRes(): Int = when (this) {
                NEW_COLLECTION -> R.string.add_collection
                NEW_GALLERY -> R.string.add_gallery
                UPDATE_COLLECTION -> R.string.edit_collection
                UPDATE_GALLERY -> R.string.edit_gallery
                ADD_SUB_GALLERY -> R.string.add_sub_gallery
            }

            @StringRes
            fun actionRes(): Int = when (this) {
                NEW_COLLECTION -> R.string.add
                NEW_GALLERY -> R.string.add
                UPDATE_COLLECTION -> R.string.menu_save
                UPDATE_GALLERY -> R.string.menu_save
                ADD_SUB_GALLERY -> R.string.add
            }

            @StringRes
            fun titleRes(): Int = when (this) {
                NEW_COLLECTION, UPDATE_COLLECTION -> R.string.collection_title
                NEW_GALLERY, UPDATE_GALLERY -> R.string.gallery_title
                ADD_SUB_GALLERY -> R.string.sub_gallery_title
            }
        }
    }

    private val _currentTitle: MutableLiveData<String> = MutableLiveData()
    private val currentDescription: MutableLiveData<String> = MutableLiveData("")

    /**
     * Falls back to NEW_GALLERY when the saved state has no "type" entry, while gallection and
     * parentGallection stay null when absent.
     */
    val type = state.get<Type>("type") ?: Type.NEW_GALLERY
    val gallection = state.get<DVNTGallection>("gallection")
    val parentGallection = state.get<DVNTGallection>("parent_gallection")

    val currentTitle: LiveData<String> = _currentTitle

    /**
     * Seeds the form from the edited folder so an update screen starts filled in; for a new folder
     * both fields start empty.
     */
    init {
        setTitle(gallection?.name ?: "")
        setDescription(gallection?.description ?: "")
    }

    /**
     * Creates collection and return a new [DVNTGallection]
     */
    suspend fun createCollection(): DVNTGallection? {
        // A title or description that was never set is sent as an empty string, and a null result
        // returns before the cache is touched.
        val folder = gallectionRepository.createCollection(
            _currentTitle.value ?: "",
            currentDescription.value ?: ""
        ) ?: return null
        val userName = MatureSettings.userName
        val key = CacheKeys.collectionsKey(userName)
        // Drops the cached collection list for this user so the stale list without the new folder
        // is not reused.
        CachedData.removeAll(key)
        // The description is taken from local state rather than the returned folder, and size 0
        // with no subfolders describes a new empty folder.
        return DVNTGallection(
            folderId = folder.folderId,
            name = folder.name,
            description = currentDescription.value ?: "",
            size = 0,
            hasSubfolders = false
        )
    }

    suspend fun createGallery(): DVNTGallection? {

        // With no parent, an empty parent id is sent, which creates a top-level gallery.
        val folder = gallectionRepository.createGallery(
            _currentTitle.value ?: "",
            currentDescription.value ?: "",
            parentGallection?.folderId ?: ""
        ) ?: return null

        val userName = MatureSettings.userName
        CachedData.removeAll(CacheKeys.galleryListKey(userName))

        // is_subfolder is true only when the gallery is created under a parent.
        val gallection = DVNTGallection(
            folderId = folder.folderId,
            name = folder.name,
            description = currentDescription.value ?: "",
            size = 0,
            isSubfolder = parentGallection != null,
            hasSubfolders = false
        )
        // add to parentGallection
        parentGallection?.let {
            // Prepends the new gallery to the parent's own list, treating a null list as empty;
            // for example, subfolders [A, B] become [new, A, B].
            it.subfolders = listOf(gallection) + (it.subfolders ?: emptyList())
        }


        return gallection
    }

    fun setDescription(description: String) {
        this.currentDescription.value = description
    }

    /**
     * Assigning value on MutableLiveData must happen on the main thread.
     */
    fun setTitle(title: String) {
        this._currentTitle.value = title
    }

    suspend fun updateCollection() {
        // Without a folder to edit there is nothing to update.
        gallection ?: return
        val success = gallectionRepository.updateCollection(
            gallection.folderId,
            _currentTitle.value,
            currentDescription.value
        )
        // Local fields change only after a non-null repository result, and a null title or
        // description is stored as an empty string.
        if (success != null) {
            gallection.name = _currentTitle.value ?: ""
            gallection.description = currentDescription.value ?: ""
        }
    }

    suspend fun updateGallery() {
        gallection ?: return
        val success = gallectionRepository.updateGallery(
            gallection.folderId,
            _currentTitle.value,
            currentDescription.value
        )
        // Same rule as updateCollection: the folder object is changed only on a non-null result.
        if (success != null) {
            gallection.name = _currentTitle.value ?: ""
            gallection.description = currentDescription.value ?: ""
        }
    }
}
