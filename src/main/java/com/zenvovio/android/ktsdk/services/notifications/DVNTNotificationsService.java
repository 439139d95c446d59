/*
 * Declares a Retrofit interface for the endpoints under /api/v1/oauth2/messages: a cursor-paged
 * feed, offset-paged feedback, mention and stack listings, and deletion. The feed returns a
 * DVNTNotificationsPagedResponse, while the other listings return a DVNTOffsetPagedResponse of
 * DVNTNotification. Each method ends in a Continuation, so Kotlin callers suspend until the
 * response is decoded.
 */
package com.zenvovio.android.ktsdk.services.notifications;

import com.zenvovio.android.ktsdk.models.DVNTNotificationsPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTSuccess;
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DVNTNotificationsService {
   /**
    * stack and cursor are boxed, so passing null drops them from the query, e.g. a request made
    * without a cursor; filter_version is a primitive int and is always sent.
    */
   @GET("/api/v1/oauth2/messages/feed")
   Object browseNotificationsFeed(@Query("access_token") String accessToken, @Query("folderid") String folderId, @Query("stack") Boolean stack, @Query("cursor") String cursor, @Query("filter_version") int filterVersion, Continuation<? super DVNTNotificationsPagedResponse> continuation);

   /**
    * Offset paging with Integer offset and limit, so null leaves either out of the query; type and
    * folderid are likewise omitted when null.
    */
   @GET("/api/v1/oauth2/messages/feedback")
   Object browseNotifications(@Query("access_token") String accessToken, @Query("type") String type, @Query("folderid") String folderId, @Query("stack") Boolean stack, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("filter_version") int filterVersion, Continuation<? super DVNTOffsetPagedResponse<DVNTNotification>> continuation);

   /**
    * Same parameters as browseNotifications except type, on the mentions path.
    */
   @GET("/api/v1/oauth2/messages/mentions")
   Object browseMentions(@Query("access_token") String accessToken, @Query("folderid") String folderId, @Query("stack") Boolean stack, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("filter_version") int filterVersion, Continuation<? super DVNTOffsetPagedResponse<DVNTNotification>> continuation);

   /**
    * stackId fills the {stackid} segment and is URL-encoded; only paging and filter_version
    * follow, with no folder or stack flag.
    */
   @GET("/api/v1/oauth2/messages/feedback/{stackid}")
   Object browseStack(@Path("stackid") String stackId, @Query("access_token") String accessToken, @Query("offset") Integer offset, @Query("limit") Integer limit, @Query("filter_version") int filterVersion, Continuation<? super DVNTOffsetPagedResponse<DVNTNotification>> continuation);

   /**
    * The token travels in the URL query while folderid, messageid and stackid go in the form body,
    * and any of the three passed as null is dropped from the form.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/messages/delete")
   Object deleteNotification(@Query("access_token") String accessToken, @Field("folderid") String folderId, @Field("messageid") String messageId, @Field("stackid") String stackId, Continuation<? super DVNTSuccess> continuation);
}
