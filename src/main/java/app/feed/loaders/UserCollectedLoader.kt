/*
 * Lists the users who collected a given deviation, requesting pageSize users per page (20 by
 * default) by offset from 0.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserCollectedLoader(
    cacheKey: String,
    private val deviation: DVNTDeviation,
    private val pageSize: Int = 20
) : UserListLoader<Int>(cacheKey) {

    override val initialKey: Int
        get() = 0

    override suspend fun readData(offset: Int): FeedResponse<Int, DVNTUser> {
        val response =
            apiClient.deviation.browseUsersCollected(deviation.id, offset, pageSize)
        // A null results list gives an empty page instead of failing, and each entry is unwrapped
        // to its user.
        val dataList = response.results?.map { it.user } ?: listOf()
        Log.d(
            "UserCollectedLoader",
            "Got page $offset (${dataList.size} items) from network."
        )
        return FeedResponse(response.nextOffset, dataList)
    }
}
