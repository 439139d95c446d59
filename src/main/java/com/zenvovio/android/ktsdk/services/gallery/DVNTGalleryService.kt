/*
 * Declares the Retrofit contract for gallery endpoints: listing a user's whole gallery, their
 * folders and one folder's contents, and changing folders and their deviations by creating,
 * updating, reordering, removing, moving and copying. Each suspend method makes one HTTP request,
 * with the OAuth token as the access_token query value. The response is decoded into a paged list,
 * DVNTSuccess or DVNTCreateFolder. Listing calls page with offset and limit, and most write calls
 * send form-encoded bodies. No state is kept between calls.
 */
package com.zenvovio.android.ktsdk.services.gallery

import com.zenvovio.android.ktsdk.models.DVNTCreateFolder
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DVNTGalleryService {
    /**
     * A null username or mature_content is left out of the query. Offset and limit are always
     * sent.
     */
    @GET("/api/v1/oauth2/gallery/all")
    suspend fun userAllGalleryContents(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("mature_content") matureContent: Boolean?,
        @Query("offset") offset: Int,
        @Query("limit") itemsPerPage: Int
    ): DVNTOffsetPagedResponse<DVNTDeviation>

    /**
     * calculate_size and filter_empty_folder are non-null, so they are always sent as true or
     * false.
     */
    @GET("/api/v1/oauth2/gallery/folders")
    suspend fun userGalleries(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("calculate_size") calculateSize: Boolean,
        @Query("filter_empty_folder") filterEmptyFolder: Boolean,
        @Query("mature_content") matureContent: Boolean?,
        @Query("offset") offset: Int,
        @Query("limit") itemsPerPage: Int
    ): DVNTOffsetPagedResponse<DVNTGallection>

    /**
     * A null folderId makes Retrofit throw rather than build the path. Kotlin callers that leave
     * out paging get offset=0&limit=10.
     */
    @GET("/api/v1/oauth2/gallery/{folderid}")
    suspend fun galleryContent(
        @Path("folderid") folderId: String?,
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("mature_content") matureContent: Boolean?,
        @Query("offset") offset: Int = 0,
        @Query("limit") itemsPerPage: Int = 10
    ): DVNTOffsetPagedResponse<DVNTDeviation>

    /**
     * The folder id travels in the path of a GET request, and no body is sent.
     */
    @GET("/api/v1/oauth2/gallery/folders/remove/{folderid}")
    suspend fun removeFolder(
        @Path("folderid") folderId: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/update")
    suspend fun updateFolder(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String,
        @Field("name") name: String?,
        @Field("description") description: String?,
        @Field("cover_deviationid") coverDeviationId: String?
    ): DVNTSuccess

    /**
     * The name argument is sent under the field key folder. parent_folderid is left out when it is
     * null, while name and description are always sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/create")
    suspend fun createFolder(
        @Query("access_token") accessToken: String?,
        @Field("folder") name: String,
        @Field("description") description: String,
        @Field("parent_folderid") parentFolderId: String?
    ): DVNTCreateFolder

    /**
     * position is sent as decimal text. The folder and deviation ids are always sent together.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/update_deviation_order")
    suspend fun reorderDeviations(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String,
        @Field("deviationid") deviationId: String,
        @Field("position") position: Int
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/update_order")
    suspend fun reorderFolders(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String,
        @Field("position") position: Int
    ): DVNTSuccess

    /**
     * Each non-null id becomes a separate deviationids[] field, so listOf("x", null, "y") sends
     * two entries and skips the null one.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/remove_deviations")
    suspend fun removeFromFolder(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String,
        @Field("deviationids[]") deviationIds: List<String?>
    ): DVNTSuccess

    /**
     * Sends both source and target folders, while copyToGallery below sends only the target.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/move_deviations")
    suspend fun moveToGallery(
        @Query("access_token") accessToken: String?,
        @Field("source_folderid") sourceFolderId: String,
        @Field("target_folderid") targetFolderId: String,
        @Field("deviationids[]") deviationIds: List<String?>
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/copy_deviations")
    suspend fun copyToGallery(
        @Query("access_token") accessToken: String?,
        @Field("target_folderid") targetFolderId: String,
        @Field("deviationids[]") deviationIds: List<String?>
    ): DVNTSuccess

    /**
     * targetFolderId is sent under the key to_folderid.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/gallery/folders/move")
    suspend fun moveSubFolder(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String,
        @Field("to_folderid") targetFolderId: String
    ): DVNTSuccess
}
