/*
 * Pages through the items of one user's collection folder by numeric offset, and shows a
 * collection-typed gallery item when the folder is empty.
 */
package app.feed.loaders

import app.feed.item.GalleryTypeItem
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class CollectionContentLoader(cacheKey: String, private val username: String, private val folderId: String) : DeviationPageLoader(cacheKey) {
    override suspend fun readData(offset: Int): FeedResponse<Int, DVNTDeviation> {
        return apiClient.collections.collectionContent(folderId,
            username, offset).let {
            // The response's next offset becomes the key of the following page, and its results
            // pass through unchanged.
            FeedResponse(it.nextOffset, it.results)
        }
    }

    override fun createEmptyState(): GalleryTypeItem = GalleryTypeItem(type = GalleryType.COLLECTION)
}
