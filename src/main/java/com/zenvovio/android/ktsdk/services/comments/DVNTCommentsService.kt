/*
 * Declares the comment endpoints as a Retrofit interface of suspend calls, each converting the
 * reply into a comment, a page of comments or a success model. The posting calls are form-encoded
 * and send the token as a form field next to the body and parent comment id. The listing calls put
 * everything in the query. Each action on one comment is a POST with the comment id in the path
 * and the token in the query. Retrofit drops null arguments, and omitted defaults are filled in
 * before the call is built. No state is kept between calls.
 */
package com.zenvovio.android.ktsdk.services.comments

import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.comments.DVNTCommentResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DVNTCommentsService {

    /**
     * Here the token travels in the form body, not the query, and the same holds for the profile
     * and status posts. A null commentid leaves that field out.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/deviation/{deviationid}")
    suspend fun addCommentToDeviation(
        @Field("access_token") accessToken: String?,
        @Path("deviationid") deviationId: String?,
        @Field("commentid") commentId: String?,
        @Field("body") body: String?,
        @Query("expand") expand: String? = null
    ): DVNTComment

    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/profile/{username}")
    suspend fun addCommentToProfile(
        @Field("access_token") accessToken: String?,
        @Path("username") username: String?,
        @Field("commentid") commentId: String?,
        @Field("body") body: String?,
        @Query("expand") expand: String? = null
    ): DVNTComment

    @FormUrlEncoded
    @POST("/api/v1/oauth2/comments/post/status/{statusid}")
    suspend fun addCommentToStatus(
        @Field("access_token") accessToken: String?,
        @Path("statusid") statusId: String?,
        @Field("commentid") commentId: String?,
        @Field("body") body: String?,
        @Query("expand") expand: String? = null
    ): DVNTComment

    /**
     * Hide, unhide, feature, unfeature, like, unlike and report all share this shape: a POST with
     * no form fields that names the comment only in the path.
     */
    @POST("/api/v1/oauth2/comments/{commentid}/hide")
    suspend fun deleteComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * When arguments are left out, commentid and expand default to null and are dropped. Maxdepth
     * 0, offset 0 and limit 10 are always sent, so a bare call asks for the first ten comments
     * with maxdepth 0.
     */
    @GET("/api/v1/oauth2/comments/deviation/{deviationid}")
    suspend fun deviationComments(
        @Path("deviationid") deviationId: String?,
        @Query("access_token") accessToken: String?,
        @Query("commentid") commentId: String? = null,
        @Query("maxdepth") maxDepth: Int = 0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 10,
        @Query("expand") expand: String? = null
    ): DVNTCommentResponse

    @POST("/api/v1/oauth2/comments/{commentid}/feature")
    suspend fun featureComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Unlike the listing calls, none of these parameters has a default. Offset, limit and expand
     * are therefore always sent and must be given.
     */
    @GET("/api/v1/oauth2/comments/{commentid}/siblings")
    suspend fun getSiblings(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("expand") expand: String
    ): DVNTCommentResponse

    @POST("/api/v1/oauth2/comments/{commentid}/like")
    suspend fun likeComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Same defaults as deviationComments; only the path target differs, here a username.
     */
    @GET("/api/v1/oauth2/comments/profile/{username}")
    suspend fun profileComments(
        @Path("username") username: String?,
        @Query("access_token") accessToken: String?,
        @Query("commentid") commentId: String? = null,
        @Query("maxdepth") maxDepth: Int = 0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 10,
        @Query("expand") expand: String? = null
    ): DVNTCommentResponse

    @POST("/api/v1/oauth2/comments/{commentid}/report")
    suspend fun reportComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Same defaults again, keyed by the status id in the path.
     */
    @GET("/api/v1/oauth2/comments/status/{statusid}")
    suspend fun statusComments(
        @Path("statusid") statusId: String?,
        @Query("access_token") accessToken: String?,
        @Query("commentid") commentId: String? = null,
        @Query("maxdepth") maxDepth: Int = 0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 10,
        @Query("expand") expand: String? = null
    ): DVNTCommentResponse

    /**
     * Reverses deleteComment by using the same path shape, ending in unhide instead of hide.
     */
    @POST("/api/v1/oauth2/comments/{commentid}/unhide")
    suspend fun undeleteComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    @POST("/api/v1/oauth2/comments/{commentid}/unfeature")
    suspend fun unfeatureComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Pairs with likeComment and takes the same two arguments.
     */
    @POST("/api/v1/oauth2/comments/{commentid}/unlike")
    suspend fun unlikeComment(
        @Path("commentid") commentId: String?,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess
}
