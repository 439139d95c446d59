/*
 * Loads one user's deviations from all their gallery folders by numeric offset, passing the API's
 * next offset and results on unchanged.
 */
package app.feed.loaders

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class AllGalleryLoader(
    cacheKey: String,
    private val username: String
) : DeviationPageLoader(cacheKey) {

    override suspend fun readData(offset: Int): FeedResponse<Int, DVNTDeviation> {
        val response = apiClient.gallery.userAllGalleryContents(username, offset)
        return FeedResponse(response.nextOffset, response.results)
    }
}
