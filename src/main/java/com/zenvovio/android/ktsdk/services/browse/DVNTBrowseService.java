/*
 * Retrofit interface for the browse endpoints under /api/v1/oauth2/browse. Each method is a Kotlin
 * suspend function in Java form with a trailing Continuation. Every call passes the access token
 * as a query parameter. browseTags, allTopics, topic and searchDeviants also take a cursor and a
 * limit and return cursor-paged responses. dailyDeviations, moreLikeThis, browseSearchTags and
 * topTopics return a single list or wrapper result.
 */
package com.zenvovio.android.ktsdk.services.browse;

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTCursorPagedUserResponse;
import com.zenvovio.android.ktsdk.models.DVNTListResults;
import com.zenvovio.android.ktsdk.models.DVNTSearchedTagWrapper;
import com.zenvovio.android.ktsdk.models.DVNTTopic;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTMoreLikeThisPreviewResults;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DVNTBrowseService {
    @GET("/api/v1/oauth2/browse/dailydeviations")
    Object dailyDeviations(@Query("access_token") String accessToken, @Query("date") String date, @Query("expand") String expand, Continuation<? super DVNTListResults<DVNTDeviation>> continuation);

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null cursor or expand
     * drops that parameter. limit is a primitive int and is always sent, 0 included.
     */
    @GET("/api/v1/oauth2/browse/deviants/search")
    Object searchDeviants(@Query("access_token") String accessToken, @Query("q") String query, @Query("cursor") String cursor, @Query("limit") int limit, @Query("expand") String expand, Continuation<? super DVNTCursorPagedUserResponse> continuation);

    @GET("/api/v1/oauth2/browse/morelikethis/preview")
    Object moreLikeThis(@Query("access_token") String accessToken, @Query("seed") String seed, @Query("expand") String expand, Continuation<? super DVNTMoreLikeThisPreviewResults> continuation);

    /**
     * Lists items for one exact tag, paged by cursor; browseSearchTags below looks up tags by a
     * tag_name query instead.
     */
    @GET("/api/v1/oauth2/browse/tags")
    Object browseTags(@Query("access_token") String accessToken, @Query("tag") String tag, @Query("cursor") String cursor, @Query("limit") int limit, Continuation<? super DVNTCursorPagedResponse<DVNTDeviation>> continuation);

    @GET("/api/v1/oauth2/browse/tags/search")
    Object browseSearchTags(@Query("access_token") String accessToken, @Query("tag_name") String tagName, Continuation<? super DVNTSearchedTagWrapper> continuation);

    @GET("/api/v1/oauth2/browse/topics")
    Object allTopics(@Query("access_token") String accessToken, @Query("cursor") String cursor, @Query("limit") int limit, Continuation<? super DVNTCursorPagedResponse<DVNTTopic>> continuation);

    /**
     * Takes only the access token, with no cursor or limit, and returns one list of topics.
     */
    @GET("/api/v1/oauth2/browse/toptopics")
    Object topTopics(@Query("access_token") String accessToken, Continuation<? super DVNTListResults<DVNTTopic>> continuation);

    @GET("/api/v1/oauth2/browse/topic")
    Object topic(@Query("access_token") String accessToken, @Query("topic") String topic, @Query("cursor") String cursor, @Query("limit") int limit, Continuation<? super DVNTCursorPagedResponse<DVNTDeviation>> continuation);
}
