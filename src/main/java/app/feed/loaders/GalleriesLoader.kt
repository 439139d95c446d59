/*
 * Loads a user's galleries in offset-based pages and marks every returned gallection and its
 * subfolders as galleries. With no user, the user name falls back to `MatureSettings.userName`; a
 * flag that shows empty folders is passed on inverted, as a hide-empty setting.
 */
package app.feed.loaders

import android.util.Log
import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.user.DVNTUser

/**
 * `offset`, 50 by default, is sent with every request after the page offset and never changes
 * between pages.
 */
class GalleriesLoader(
        cacheKey: String,
        user: DVNTUser?,
        viewHolderType: FeedItemType,
        showSubfolders: Boolean = false,
        selectedGallections: Set<String> = emptySet(),
        private val offset: Int = 50,
        showEmptyFolders: Boolean = false,
        gallery: DVNTGallection? = null
) : GallectionLoader(
        cacheKey,
        user,
        user?.userName ?: MatureSettings.userName,
        viewHolderType, selectedGallections,
        !showEmptyFolders, showSubfolders,
        gallery
) {

    /**
     * The key arrives as a `Number` and is narrowed to `Int`, and the response's `nextOffset`
     * becomes the next page key.
     */
    override suspend fun readData(key: Number): FeedResponse<Int?, DVNTGallection> {
        val pageOffset = key.toInt()
        val currentCall = apiClient.gallery.userGalleries(
                currentUserName(), pageOffset, offset,
                true, false
        )
        Log.d("GalleriesLoader", "Got galleries of user ${currentUserName()} from network. Offset = $pageOffset. ${currentCall.results.size} items loaded.")

        // `map` returns the same objects after setting their flags in place, so subfolders carry
        // `isSubfolder` and `isGallery` before the page reaches the cache.
        return FeedResponse(currentCall.nextOffset, currentCall.results.map {
            it.subfolders?.forEach { subfolder ->
                subfolder.isSubfolder = true
                subfolder.isGallery = true
            }
            it.isGallery = true
            it
        })
    }

}
