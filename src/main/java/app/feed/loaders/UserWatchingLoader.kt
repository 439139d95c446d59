/*
 * Lists the users a given account watches, requesting pageSize users per page (20 by default) by
 * offset from 0 and returning the API's next offset.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserWatchingLoader(
    cacheKey: String,
    private val username: String,
    private val pageSize: Int = 20
) : UserListLoader<Int>(cacheKey) {

    override val initialKey: Int
        get() = 0

    override suspend fun readData(offset: Int): FeedResponse<Int, DVNTUser> {
        val response = apiClient.user.browseUserWatching(username, offset, pageSize)
        val dataList = response.results.map {
            val user = it.user
            // Copies each entry's watch flag onto its user object, so the user returned without
            // its wrapper still carries that flag.
            user.apply {
                isWatching = it.isWatching
            }
        }
        Log.d(
            "UserWatchingLoader",
            "Got page $offset (${dataList.size} items) from network."
        )
        return FeedResponse(response.nextOffset, dataList)
    }
}
