/*
 * Loads a group's deviations page by page using string cursors, and pushes the sidebar,
 * subnavigation and group data returned with each non-empty page into SideBarRepository. The first
 * request is recognised by the cursor equalling initialKey. Each page's nextCursor becomes the
 * next key, and createEmptyState supplies an empty-state item with the group's icon, title and
 * message.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData

class BrowseGroupDeviationsLoader(
    cacheKey: String,
    private val user: DVNTUser?
): DeviationsFeedLoader(cacheKey) {
    override suspend fun readData(cursor: String): FeedResponse<String, DVNTDeviation> {
        // On the first page this sends a null offset and true as the third argument; every later
        // page sends the cursor itself as the offset and false.
        val offset = if (cursor == initialKey) null else cursor
        val dataSet = apiClient.sidebar.groupDeviations(
            user?.userName.orEmpty(),
            offset,
            cursor == initialKey
        )

        // A page with no results leaves the sidebar and its new-content state unchanged, so only
        // pages that returned deviations update them.
        if (dataSet.results.isNotEmpty()) {
            SideBarRepository.updateSideBar(
                dataSet.sidebar,
                dataSet.subnavs,
                user,
                dataSet.group
            )
            SideBarRepository.updateNewContentState(
                dataSet.sidebar
            )
        }

        Log.d(
            "GroupDeviationsLoader",
            "Got page $cursor (${dataSet.results.size} items) from network for group ${user?.userName}. "
        )

        return FeedResponse(
            nextKey = dataSet.nextCursor,
            result = dataSet.results
        )
    }

    override fun createEmptyState(): FeedData {
        return EmptyStateItem(
            iconRes = R.drawable.empty_default,
            title = Res.getString(R.string.group_empty_deviations_title),
            message = Res.getString(R.string.group_empty_deviations_message)
        )
    }
}
