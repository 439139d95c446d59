/*
 * Declares the Retrofit interface for the user endpoints, where each suspend function sends one
 * HTTP request under /api/v1/oauth2/user and returns the converted reply as its declared type.
 * Most calls send the access token as a query parameter, but unwatch, updateAccount and
 * resendVerificationEmail send it as a form field. List endpoints page by offset and limit, except
 * userPosts, which pages by a cursor. Kotlin fills in default argument values before Retrofit
 * builds the request, so callers can leave out the watch flags, logout's placeholder field and the
 * optional resend fields.
 */
package com.zenvovio.android.ktsdk.services.user

import com.zenvovio.android.ktsdk.models.DVNTCursorPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.submit.DVNTPostStatusResponse
import com.zenvovio.android.ktsdk.models.user.DVNTAvatarResponse
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import com.zenvovio.android.ktsdk.models.user.DVNTUserWithFriends
import com.zenvovio.android.ktsdk.models.user.DVNTWhoAmIResponse

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface DVNTUserService {

    @POST("/api/v1/oauth2/user/statuses/post")
    @FormUrlEncoded
    suspend fun postStatus(
        @Query("access_token") accessToken: String?,
        @Field("body") statusBody: String?,
        @Field("stashid") stashId: String?
    ): DVNTPostStatusResponse

    @POST("/api/v1/oauth2/user/friends/unwatch/{username}")
    @FormUrlEncoded
    suspend fun unwatch(
        @Path("username") username: String,
        @Field("access_token") accessToken: String?
    ): DVNTSuccess

    @POST("/api/v1/oauth2/user/profile/avatar/update")
    @Multipart
    suspend fun updateAvatar(
        @Part imageFile: MultipartBody.Part,
        @Query("access_token") accessToken: String?
    ): DVNTAvatarResponse

    @POST("/api/v1/oauth2/user/account/logout")
    @FormUrlEncoded
    suspend fun logout(
        @Query("access_token") accessToken: String?,
        @Field("nothing") nullArg: String = "_"
    ): DVNTSuccess

    @GET("/api/v1/oauth2/user/friends/{username}")
    suspend fun browseUserWatching(
        @Path("username") username: String,
        @Query("access_token") accessToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("expand") expand: String
    ): DVNTOffsetPagedResponse<DVNTUserWithFriends>

    /**
     * isArtist is nullable, so passing null drops user_is_artist from the form. The five String
     * fields are non-null and are sent on every call, and Booleans are written as "true" or
     * "false".
     */
    @POST("/api/v1/oauth2/user/profile/update")
    @FormUrlEncoded
    suspend fun updateProfile(
        @Query("access_token") accessToken: String?,
        @Field("user_is_artist") isArtist: Boolean?,
        @Field("artist_level") artistLevel: String,
        @Field("artist_specialty") artistSpecialty: String,
        @Field("countryid") countryId: String,
        @Field("website") website: String,
        @Field("tagline") tagline: String
    ): DVNTSuccess

    /**
     * With the defaults, every category is watched except scraps. A call that passes only the
     * username and token therefore sends seven true flags and one false.
     */
    @POST("/api/v1/oauth2/user/friends/watch/{username}")
    @FormUrlEncoded
    suspend fun watch(
        @Path("username") username: String,
        @Query("access_token") accessToken: String?,
        @Field("watch[friend]") friend: Boolean = true,
        @Field("watch[deviations]") deviations: Boolean = true,
        @Field("watch[journals]") journals: Boolean = true,
        @Field("watch[forum_threads]") forum: Boolean = true,
        @Field("watch[critiques]") critiques: Boolean = true,
        @Field("watch[scraps]") scraps: Boolean = false,
        @Field("watch[activity]") activity: Boolean = true,
        @Field("watch[collections]") collections: Boolean = true
    ): DVNTSuccess

    @GET("/api/v1/oauth2/user/friends/search")
    suspend fun friends(
        @Query("access_token") accessToken: String?,
        @Query("query") query: String
    ): DVNTOffsetPagedResponse<DVNTUser>

    @GET("/api/v1/oauth2/user/statuses/{statusid}")
    suspend fun statusUpdate(
        @Path("statusid") deviationId: String,
        @Query("access_token") accessToken: String?,
        @Query("expand") expand: String
    ): DVNTUserStatus

    @GET("/api/v1/oauth2/user/whoami")
    suspend fun whoAmI(@Query("access_token") accessToken: String?): DVNTWhoAmIResponse

    /**
     * A null cursor leaves the cursor parameter off the request. The reply is cursor-paged, unlike
     * the offset-paged lists elsewhere in this interface.
     */
    @GET("/api/v1/oauth2/user/profile/posts")
    suspend fun userPosts(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String,
        @Query("cursor") cursor: String?,
        @Query("expand") expand: String,
    ): DVNTCursorPagedResponse<DVNTDeviation>

    /**
     * expand is nullable here, unlike the other expand parameters, so null leaves it out.
     * ext_collections is sent as "false" unless the caller passes true.
     */
    @GET("/api/v1/oauth2/user/profile/{username}")
    suspend fun profile(
        @Path("username") username: String,
        @Query("access_token") accessToken: String?,
        @Query("expand") expand: String?,
        @Query("ext_collections") extCollections: Boolean = false,
    ): DVNTUserProfile

    @GET("/api/v1/oauth2/user/watchers/{username}")
    suspend fun browseUserWatchers(
        @Path("username") username: String,
        @Query("access_token") accessToken: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("expand") expand: String
    ): DVNTOffsetPagedResponse<DVNTUserWithFriends>

    @POST("/api/v1/oauth2/user/block")
    @FormUrlEncoded
    suspend fun blockUser(
        @Field("username") username: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    @GET("/api/v1/oauth2/user/statuses")
    suspend fun statusUpdates(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): DVNTOffsetPagedResponse<DVNTUserStatus>

    @POST("/api/v1/oauth2/user/give_llama")
    @FormUrlEncoded
    suspend fun giveLlama(
        @Query("access_token") accessToken: String?,
        @Field("foruser") userId: String
    ): DVNTSuccess

    @POST("/api/v1/oauth2/user/whois")
    @FormUrlEncoded
    suspend fun whoIs(
        @Query("access_token") accessToken: String?,
        @Field("usernames[]") userNames: List<String>
    ): DVNTOffsetPagedResponse<DVNTUser>

    @POST("/api/v1/oauth2/user/account/update")
    @FormUrlEncoded
    suspend fun updateAccount(
        @Field("access_token") accessToken: String?,
        @Field("sex") sex: String,
        @Field("email_subscribe") emailSubscribe: Boolean
    ): DVNTSuccess

    /**
     * Both optional fields default to null and are then left out, so a call with only the token
     * sends access_token alone.
     */
    @POST("/api/v1/oauth2/user/account/verify/resend")
    @FormUrlEncoded
    suspend fun resendVerificationEmail(
        @Field("access_token") accessToken: String?,
        @Field("new_email") newEmail: String? = null,
        @Field("current_password") currentPassword: String? = null
    ): DVNTSuccess

}
