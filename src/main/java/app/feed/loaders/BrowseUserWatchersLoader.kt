/*
 * Loads the users who watch a given username in offset pages of pageSize users each, starting at
 * offset 0.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class BrowseUserWatchersLoader(
    cacheKey: String,
    private val username: String,
    private val pageSize: Int = 20,
) : UserListLoader<Int>(cacheKey) {

    override val initialKey: Int
        get() = 0

    override suspend fun readData(cursor: Int): FeedResponse<Int, DVNTUser> {

        val response = apiClient.user.browseUserWatchers(
            username = username,
            offset = cursor,
            limit = pageSize
        )

        // Each result wraps a user, and the wrapper's isWatching flag is written onto that same
        // user object before it is returned.
        val page = response.results.map { friend ->
            friend.user
                .also { user ->
                    user.isWatching = friend.isWatching
                }
        }

        Log.d("UserWatchersLoader", "Got page $cursor (${page.size} items) from network.")

        // The next offset comes from the server's response, not from cursor plus pageSize.
        return FeedResponse(response.nextOffset, page)
    }
}
