package com.zenvovio.android.ktsdk.services.sidebar

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSidebarPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost
import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * Every method calls getAccessToken when it runs and passes the result as the first argument to
 * the service.
 */
class DVNTSidebarServiceImpl(
    tokenManager: DVNTTokenManager,
    private val service: DVNTSidebarService
) : DVNTBaseServiceImpl(tokenManager) {

    /**
     * Retrieves recommended groups for the authenticated user.
     *
     * @return DVNTSideBar
     */
    suspend fun browseRecommendedGroups(): DVNTSideBar {
        // One endpoint serves both group lists: the second argument picks the list, and null
        // leaves the username unset.
        return service.browseGroups(getAccessToken(true),
            "recommended_groups", null)
    }

    /**
     * Retrieves the groups the authenticated user watches.
     *
     * @param cursor Paging cursor
     */
    suspend fun browseWatchedGroups(cursor: String?): DVNTSideBar {
        return service.browseGroups(getAccessToken(true),
            "watched_groups", cursor)
    }

    /**
     * Deviations feed of the deviants the user watches
     * @param cursor Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     */
    suspend fun dywDeviations(
        cursor: String?,
        preloadSidebar: Boolean
    ): DVNTSidebarPagedResponse<DVNTDeviation> {
        return service.browseDywDeviations(getAccessToken(true),
            cursor, preloadSidebar, "user.watch")
    }

    /**
     * Posts feed of the deviants the user watches
     * @param cursor Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     */
    suspend fun dywPosts(
        cursor: String?,
        preloadSidebar: Boolean
    ): DVNTSidebarPagedResponse<DVNTPost> {
        // Post feeds send the same comma-separated list at every call site, adding deviation and
        // status full text to "user.watch". Keep this copy in step with groupPosts and homePosts.
        return service.browseDywPosts(getAccessToken(true),
            cursor, preloadSidebar, "user.watch,deviation.fulltext,status.fulltext")
    }

    /**
     * Group Deviation feed
     * @param groupName Which group should be shown
     * @param cursor Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     */
    suspend fun groupDeviations(groupName: String?,
                                cursor: String?,
                                preloadSidebar: Boolean
    ): DVNTSidebarPagedResponse<DVNTDeviation> {
        return service.browseGroupDeviations(getAccessToken(true),
            groupName, cursor, preloadSidebar, "user.watch")
    }

    /**
     * Group posts feed
     * @param groupName Which group should be shown
     * @param cursor Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     */
    suspend fun groupPosts(groupName: String?,
                           cursor: String?,
                           preloadSidebar: Boolean
    ): DVNTSidebarPagedResponse<DVNTPost> {
        return service.browseGroupPosts(getAccessToken(true),
            groupName, cursor, preloadSidebar, "user.watch,deviation.fulltext,status.fulltext")
    }

    /**
     * Home Deviations feed
     *
     * @param cursor         Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     * @param query          Search query (a user's name gives that user's deviations)
     */
    suspend fun  homeDeviations(
        cursor: String?,
        preloadSidebar: Boolean,
        query: String?
    ): DVNTSidebarPagedResponse<DVNTDeviation> {
        // The service takes the query before the cursor, the reverse of this method's parameters.
        // Both are nullable strings, so a swap would still compile; keep this order when editing.
        return service.browseHomeDeviations(getAccessToken(true),
            query, cursor, preloadSidebar, "user.watch")
    }

    /**
     * Home Posts feed
     *
     * @param cursor         Paging cursor
     * @param preloadSidebar Flag to ask for the sidebar with the page
     */
    suspend fun  homePosts(
        cursor: String?,
        preloadSidebar: Boolean
    ): DVNTSidebarPagedResponse<DVNTPost> {
        return service.browseHomePosts(getAccessToken(true),
            cursor, preloadSidebar, "user.watch,deviation.fulltext,status.fulltext")
    }


    /**
     * Newest deviations
     *
     * @param category      A path to the category to browse
     * @param cursor Paging cursor
     */
    suspend fun newestDeviations(category: String?,
                                 cursor: String?
    ): DVNTCursorPagedResponse<DVNTDeviation> {
        // Passes false to getAccessToken, as popularDeviations does, while every other call in
        // this class passes true. Both feeds are browsed by category and cursor, not by user.
        return service.browseNewestDeviations(getAccessToken(false), category, cursor)
    }


    /**
     * Pin a group
     *
     * @param groupId The group to pin
     */
    suspend fun pinGroup(groupId: String?): DVNTSuccess {
        return service.pinGroup(getAccessToken(true), groupId)
    }


    /**
     * Popular deviations for category, timerange
     *
     * @param category A path to the category to browse
     * @param timeRange The time range to browse
     * @param cursor Paging cursor
     */
    suspend fun popularDeviations(
        category: String?,
        timeRange: String?,
        cursor: String?
    ): DVNTCursorPagedResponse<DVNTDeviation> {
        // Requests "user.watch" like the other deviation feeds, but pages with a cursor and
        // returns DVNTCursorPagedResponse rather than DVNTSidebarPagedResponse.
        return service.browsePopularDeviations(getAccessToken(false),
            category, timeRange, cursor, "user.watch")
    }

    /**
     * Unpin a group
     *
     * @param groupId The group to unpin
     */
    suspend fun unpinGroup(groupId: String?): DVNTSuccess {
        return service.unpinGroup(getAccessToken(true), groupId)
    }


    /**
     * Unrecommend a group
     */
    suspend fun unrecommendGroup(groupId: String?): DVNTSuccess {
        return service.unrecommendGroup(getAccessToken(true), groupId)
    }

}
