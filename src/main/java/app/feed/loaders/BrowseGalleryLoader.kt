/*
 * Pages a user's gallery folder by offset through the shared API client, turning each response
 * into a FeedResponse, and supplies a gallery-typed item as its empty state.
 */
package app.feed.loaders

import app.feed.item.GalleryTypeItem
import com.zenvovio.android.damobile.profile.gallection.GalleryType

class BrowseGalleryLoader(
    cacheKey: String,
    private val username: String,
    private val folderId: String
) : DeviationPageLoader(cacheKey) {

    override suspend fun readData(offset: Int) =
        apiClient.gallery.galleryContent(folderId, username, offset)
            .let { FeedResponse(it.nextOffset, it.results) }

    override fun createEmptyState(): GalleryTypeItem {
        return GalleryTypeItem(type = GalleryType.GALLERY)
    }
}
