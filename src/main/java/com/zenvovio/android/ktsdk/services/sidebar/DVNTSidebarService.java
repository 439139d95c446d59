/*
 * Declares a Retrofit interface for sidebar endpoints: cursor-paged browsing of posts and
 * deviations for a group, for deviantsyouwatch and for recommended content, browsing of new and
 * popular deviations, the sidebar group list, and pin, unpin and unrecommend actions. Browse paths
 * sit under the browse prefix in DVNTSidebarServiceKt and the rest under its plain sidebar prefix.
 * Browse calls taking an init flag return DVNTSidebarPagedResponse, while the new and popular ones
 * return DVNTCursorPagedResponse. Each method ends in a Continuation, so Kotlin callers suspend
 * until the decoded response arrives.
 */
package com.zenvovio.android.ktsdk.services.sidebar;

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTSidebarPagedResponse;
import com.zenvovio.android.ktsdk.models.DVNTSuccess;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost;
import com.zenvovio.android.ktsdk.models.sidebar.DVNTSideBar;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DVNTSidebarService {
   /**
    * Paired with browseGroupDeviations: the same parameters with a different item type, where
    * groupname picks the group and a null cursor, init or expand is left out of the query.
    */
   @GET("/api/v1/oauth2/sidebar/browse/group/posts")
   Object browseGroupPosts(@Query("access_token") String accessToken, @Query("groupname") String groupName, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTPost>> continuation);

   @GET("/api/v1/oauth2/sidebar/browse/group/deviations")
   Object browseGroupDeviations(@Query("access_token") String accessToken, @Query("groupname") String groupName, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTDeviation>> continuation);

   /**
    * The deviantsyouwatch pair takes no group name, so the path alone selects the source.
    */
   @GET("/api/v1/oauth2/sidebar/browse/deviantsyouwatch/posts")
   Object browseDywPosts(@Query("access_token") String accessToken, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTPost>> continuation);

   @GET("/api/v1/oauth2/sidebar/browse/deviantsyouwatch/deviations")
   Object browseDywDeviations(@Query("access_token") String accessToken, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTDeviation>> continuation);

   /**
    * Of the recommended pair, only the deviations call accepts a q search term.
    */
   @GET("/api/v1/oauth2/sidebar/browse/recommended/posts")
   Object browseHomePosts(@Query("access_token") String accessToken, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTPost>> continuation);

   @GET("/api/v1/oauth2/sidebar/browse/recommended/deviations")
   Object browseHomeDeviations(@Query("access_token") String accessToken, @Query("q") String query, @Query("cursor") String cursor, @Query("init") Boolean init, @Query("expand") String expand, Continuation<? super DVNTSidebarPagedResponse<DVNTDeviation>> continuation);

   /**
    * Takes only q and cursor, with no init or expand, and returns a plain DVNTCursorPagedResponse.
    */
   @GET("/api/v1/oauth2/sidebar/browse/new/deviations")
   Object browseNewestDeviations(@Query("access_token") String accessToken, @Query("q") String query, @Query("cursor") String cursor, Continuation<? super DVNTCursorPagedResponse<DVNTDeviation>> continuation);

   /**
    * Adds order to the query; like q, cursor and expand, it is omitted when null.
    */
   @GET("/api/v1/oauth2/sidebar/browse/popular/deviations")
   Object browsePopularDeviations(@Query("access_token") String accessToken, @Query("q") String query, @Query("order") String order, @Query("cursor") String cursor, @Query("expand") String expand, Continuation<? super DVNTCursorPagedResponse<DVNTDeviation>> continuation);

   /**
    * content_type selects what the sidebar lists, and the result is a DVNTSideBar rather than a
    * paged response.
    */
   @GET("/api/v1/oauth2/sidebar")
   Object browseGroups(@Query("access_token") String accessToken, @Query("content_type") String contentType, @Query("cursor") String cursor, Continuation<? super DVNTSideBar> continuation);

   /**
    * Pin, unpin and unrecommend share one shape: token in the URL query, groupid as the only form
    * field, and DVNTSuccess back.
    */
   @FormUrlEncoded
   @POST("/api/v1/oauth2/sidebar/group/pin")
   Object pinGroup(@Query("access_token") String accessToken, @Field("groupid") String groupId, Continuation<? super DVNTSuccess> continuation);

   @FormUrlEncoded
   @POST("/api/v1/oauth2/sidebar/group/unpin")
   Object unpinGroup(@Query("access_token") String accessToken, @Field("groupid") String groupId, Continuation<? super DVNTSuccess> continuation);

   @FormUrlEncoded
   @POST("/api/v1/oauth2/sidebar/group/unrecommend")
   Object unrecommendGroup(@Query("access_token") String accessToken, @Field("groupid") String groupId, Continuation<? super DVNTSuccess> continuation);
}
