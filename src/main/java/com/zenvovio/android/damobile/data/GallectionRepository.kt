/*
 * GallectionRepository wraps the API client's gallery and collection endpoints for the user named
 * in MatureSettings. getGallection fetches up to 50 folders, finds the one with a given id, sets
 * its isGallery and isSubfolder flags and those of its subfolders, then stores it in CachedData.
 * getFeaturedFolder tries the cached gallery list before asking the API. The remaining methods
 * each forward one client call and, on any exception, print the stack trace, show a failure toast
 * and return null or nothing, so callers must treat null as failure.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res.toastFormatted
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.DVNTCreateFolder
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.DVNTSuccess

/**
 * The class keeps no state of its own; every request goes through the injected apiClient.
 */
class GallectionRepository(private val apiClient: DVNTApiClient) {

    /**
     * The gallery flag picks the endpoint. Only the first page of 50 folders is searched, so an id
     * beyond it returns null, just as a missing id or any thrown exception does.
     */
    suspend fun getGallection(folderId: String, gallery: Boolean = true): DVNTGallection? {
        try {
            return if (gallery) {
                val folders = apiClient.gallery.userGalleries(MatureSettings.userName, 0, 50).results
                // This is null when the user has no galleries, and then every match is flagged as
                // a subfolder unless its parent is also null.
                val parentFolderId = folders.getOrNull(0)?.folderId
                // Match a top-level gallery first, otherwise look one level down in its subfolders
                val gallection = folders.fold(null) { acc: DVNTGallection?, f: DVNTGallection ->
                    if (acc != null) acc
                    else when {
                        // Once acc is non-null it is passed along unchanged, so the first match
                        // wins. For folders [A, B] where only B's subfolders contain the id, A
                        // yields null and B yields that subfolder.
                        f.folderId == folderId -> f
                        else -> f.subfolders?.firstOrNull { it.folderId == folderId }
                    }
                } ?: return null
                // The flags are set on the returned object before it is cached, so the cached copy
                // carries them too.
                gallection.isGallery = true
                // Top-level galleries share the parent of the first gallery
                gallection.isSubfolder = gallection.parent != parentFolderId
                // Children of the match are always marked as gallery subfolders, whatever the
                // match's own level.
                gallection.subfolders?.forEach {
                    it.isSubfolder = true
                    it.isGallery = true
                }
                // The entry stored under folderId is overwritten on every successful lookup.
                CachedData.updateCachedObject(folderId, gallection)
                gallection
            } else {
                // Collections are matched only at the top level, with no subfolder search.
                val folders = apiClient.collections.userCollections(MatureSettings.userName, 0, 50, false, false).results
                val gallection = folders.firstOrNull { it.folderId == folderId } ?: return null
                gallection.isGallery = false
                // Both flags are forced to false, so a collection is never treated as a subfolder
                // here.
                gallection.isSubfolder = false
                CachedData.updateCachedObject(folderId, gallection)
                gallection
            }
        } catch (e: Exception) {
            // Network errors and a missing folder both end in null, so callers cannot tell them
            // apart.
            e.printStackTrace()
            return null
        }
    }

    suspend fun getFeaturedFolder(): DVNTGallection? {
        // The cache is read under the user's gallery-list key and page "0". A non-empty hit
        // returns its first item without touching the network.
        val cacheKey = CacheKeys.galleryListKey(MatureSettings.userName)
        val cached = CachedData.load<DVNTGallection>(cacheKey, "0")
        if(cached != null && cached.isNotEmpty()) return cached.getOrNull(0)
        // On a cache miss, one gallery is requested. This call has no try block, so its exceptions
        // reach the caller, and an empty result gives null.
        return apiClient.gallery.userGalleries(MatureSettings.userName, 0, 1, true, false).results.getOrNull(0)
    }

    /**
     * Failure shows fail_create_folder and returns null instead of throwing.
     */
    suspend fun createGallery(galleryName: String, galleryDescription: String, parentId: String): DVNTCreateFolder? {
        return try {
            apiClient.gallery.createFolder(galleryName, galleryDescription, parentId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_create_folder)
            null
        }
    }

    /**
     * Unlike createGallery, no description is sent for a collection.
     */
    suspend fun createCollection(collectionName: String, parentId: String): DVNTCreateFolder? {
        return try {
            apiClient.collections.createFolder(collectionName, parentId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_create_folder)
            null
        }
    }

    /**
     * Nothing is returned, so the only sign of failure is the fail_remove_folder toast.
     */
    suspend fun removeGallery(folderId: String) {
        try {
            apiClient.gallery.removeFolder(folderId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_remove_folder)
        }
    }

    suspend fun removeCollection(folderId: String) {
        try {
            apiClient.collections.removeFolder(folderId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_remove_folder)
        }
    }

    /**
     * The nullable fields default to null and are passed to updateFolder exactly as given.
     */
    suspend fun updateGallery(folderId: String, folderName: String? = null, description: String? = null, coverId: String? = null): DVNTSuccess? {
        return try {
            apiClient.gallery.updateFolder(folderId, folderName, description, coverId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * This mirrors updateGallery through the collections client and shows the same toast on
     * failure.
     */
    suspend fun updateCollection(folderId: String, folderName: String? = null, description: String? = null, coverId: String? = null): DVNTSuccess? {
        return try {
            apiClient.collections.updateFolder(folderId, folderName, description, coverId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * newIndex is forwarded unchecked. Every reorder, move, copy and remove failure below shares
     * the fail_update_folder toast, except moveSubFolder.
     */
    suspend fun reorderGalleries(folderId: String, newIndex: Int): DVNTSuccess? {
        return try {
            apiClient.gallery.reorderFolders(folderId, newIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    suspend fun reorderCollections(folderId: String, newIndex: Int): DVNTSuccess? {
        return try {
            apiClient.collections.reorderFolders(folderId, newIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * This reorders one item, itemId, inside folderId rather than reordering folders.
     */
    suspend fun reorderGalleryDeviations(folderId: String, itemId: String, newIndex: Int): DVNTSuccess? {
        return try {
            apiClient.gallery.reorderDeviations(folderId, itemId, newIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    suspend fun reorderCollectionDeviations(folderId: String, itemId: String, newIndex: Int): DVNTSuccess? {
        return try {
            apiClient.collections.reorderDeviations(folderId, itemId, newIndex)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * galleryId is the source and newFolderId the destination of the listed deviations.
     */
    suspend fun moveToGallery(galleryId: String, newFolderId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.gallery.moveToGallery(galleryId, newFolderId, deviationIds)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * This is the collection counterpart of moveToGallery, with the source first and the
     * destination second.
     */
    suspend fun moveToCollection(collectionId: String, newFolderId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.collections.moveToCollection(collectionId, newFolderId, deviationIds)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * Only a gallery endpoint exists here, and failure shows its own fail_move_subfolder message.
     */
    suspend fun moveSubFolder(folderId: String, targetId: String): DVNTSuccess? {
        return try {
            apiClient.gallery.moveSubFolder(folderId, targetId)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_move_subfolder)
            null
        }
    }

    /**
     * The deviations are added to galleryId; there is no source folder argument.
     */
    suspend fun copyToGallery(galleryId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.gallery.copyToGallery(galleryId, deviationIds)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * This mirrors copyToGallery through the collections client.
     */
    suspend fun copyToCollection(collectionId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.collections.copyToCollection(collectionId, deviationIds)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * A new mutable copy of the ids is passed here, while removeFromCollection passes the list as
     * given.
     */
    suspend fun removeFromGallery(galleryId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.gallery.removeFromFolder(galleryId, deviationIds.toMutableList())
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }

    /**
     * This returns null with the fail_update_folder toast on any exception.
     */
    suspend fun removeFromCollection(collectionId: String, deviationIds: List<String>): DVNTSuccess? {
        return try {
            apiClient.collections.removeFromFolder(collectionId, deviationIds)
        } catch (e: Exception) {
            e.printStackTrace()
            toastFormatted(R.string.fail_update_folder)
            null
        }
    }
}
