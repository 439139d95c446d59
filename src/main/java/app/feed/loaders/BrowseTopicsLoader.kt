/*
 * Fetches deviations for one topic from the browse API, one cursor page at a time; the next cursor
 * in each response drives the following request.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class BrowseTopicsLoader(
    cacheKey: String,
    private val topic: String,
) : CursorDeviationLoader(cacheKey) {

    override suspend fun readData(cursor: String): FeedResponse<String, DVNTDeviation> {

        // Only the literal "initial_cursor" maps to null, which asks for the first page.
        val target = if (cursor == "initial_cursor") null else cursor

        val response = apiClient.browse.topic(topic, target)

        Log.d("TopicsLoader", "Loaded topic data from $cursor. ${response.results.size} items loaded. Next cursor is ${response.nextCursor}")

        return FeedResponse(response.nextCursor, response.results)
    }
}
