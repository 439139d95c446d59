/*
 * Loads a user's collection folders 50 at a time by offset, reusing GallectionLoader with no owner
 * and the given selection set. Before each page is returned, every folder in it gets isGallery set
 * to false, and showAll is passed through to the API request.
 */
package app.feed.loaders

import android.util.Log
import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.DVNTGallection

class CollectionsLoader(
    cacheKey: String,
    private val userName: String,
    viewHolderType: FeedItemType,
    private val showAll: Boolean = true,
    selectedGallections: Set<String> = setOf()
) : GallectionLoader(
    cacheKey = cacheKey,
    owner = null,
    userName = userName,
    viewHolderType = viewHolderType,
    selectedGallections = selectedGallections
) {

    private val pageSize = 50

    /**
     * Any Number key is truncated with toInt, so a fractional key loses its fraction before it is
     * used as an offset.
     */
    override suspend fun readData(key: Number): FeedResponse<Int, DVNTGallection> {
        return readCollectionsPage(key.toInt())
    }

    protected suspend fun readCollectionsPage(offset: Int): FeedResponse<Int, DVNTGallection> {
        val response =
            apiClient.collections.userCollections(userName, offset, pageSize, false, showAll)
        Log.d(
            "CollectionsLoader",
            "Got collections of user $userName from network. Offset = $offset. ${response.results.size} items loaded."
        )
        return FeedResponse(response.nextOffset, response.results.map {
            it.apply {
                isGallery = false
            }
        })
    }
}
