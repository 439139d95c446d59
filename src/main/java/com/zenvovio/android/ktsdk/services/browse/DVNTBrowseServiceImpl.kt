/*
 * Wraps the browse endpoints of DVNTBrowseService: each method first gets a token with
 * getAccessToken(false) from the base class, then forwards it with the caller's arguments. Most
 * methods return the service response unchanged, while dailyDeviations keeps only its results
 * list. Some calls add a fixed, comma-separated expand string asking for extra user or deviation
 * fields. Calls are suspend functions, so they must run inside a coroutine.
 */
package com.zenvovio.android.ktsdk.services.browse

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTCursorPagedUserResponse
import com.zenvovio.android.ktsdk.models.DVNTListResults
import com.zenvovio.android.ktsdk.models.DVNTSearchedTagWrapper
import com.zenvovio.android.ktsdk.models.DVNTTopic
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTMoreLikeThisPreviewResults
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

class DVNTBrowseServiceImpl (
        tokenManager: DVNTTokenManager,
        private val service: DVNTBrowseService
) : DVNTBaseServiceImpl(tokenManager) {

    /**
     * Returns only the response's results list, which may be null. The date (yyyy-mm-dd) is passed
     * on as given, including null.
     */
    suspend fun dailyDeviations(date: String?): List<DVNTDeviation>? {
        // The third argument asks the service to expand each deviation's author with the
        // "user.watch" field.
        val res = service.dailyDeviations(getAccessToken(false), date,
                "user.watch").results
        return res
    }

    suspend fun moreLikeThis(deviationId: String?): DVNTMoreLikeThisPreviewResults {
        // The two literals join into one string, "user.watch,deviation.fulltext", so both
        // expansions go in a single parameter.
        return service.moreLikeThis(getAccessToken(false), deviationId, "user.watch," +
                "deviation.fulltext")
    }

    suspend fun topic(topic: String?, cursor: String?, limit: Int = 24): DVNTCursorPagedResponse<DVNTDeviation> {
        return service.topic(getAccessToken(false), topic, cursor, limit)
    }

    suspend fun topTopics(): DVNTListResults<DVNTTopic> {
        return service.topTopics(getAccessToken(false))
    }

    suspend fun tags(tag: String?, cursor: String?, limit: Int = 24): DVNTCursorPagedResponse<DVNTDeviation> {
        return service.browseTags(getAccessToken(false), tag, cursor, limit)
    }

    suspend fun allTopics(cursor: String?): DVNTCursorPagedResponse<DVNTTopic> {
        // The page size is fixed at 10, and callers cannot change it.
        return service.allTopics(getAccessToken(false), cursor, 10)
    }

    suspend fun searchDeviants(query: String?, cursor: String?, limit: Int = 50): DVNTCursorPagedUserResponse {
        // Requests three user expansions at once, which makes each returned user record larger.
        return service.searchDeviants(getAccessToken(false), query, cursor, limit, "user.details,user.stats,user.profile")
    }

    suspend fun browseSearchTags(query: String?): DVNTSearchedTagWrapper {
        return service.browseSearchTags(getAccessToken(false), query)
    }

}
