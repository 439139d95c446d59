/*
 * Declares the collections endpoints as a Retrofit interface of suspend methods, each turned into
 * an HTTP call whose JSON reply is converted into the stated model. Read calls put the token and
 * paging values in the query string. Write calls are form-encoded POSTs that keep the token in the
 * query and send the payload as form fields. Retrofit drops any argument that is null, so a null
 * id or token is simply not sent. The interface keeps no state, so its calls need no set order.
 */
package com.zenvovio.android.ktsdk.services.collections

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

interface DVNTCollectionsService {

    /**
     * Offset and limit are plain Ints, so both are always sent, and a caller pages by passing a
     * new offset on each call.
     */
    @GET("/api/v1/oauth2/collections/all")
    suspend fun userAllCollectionsContents(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): DVNTOffsetPagedResponse<DVNTDeviation>

    /**
     * The two Booleans have no null form, so they always go out as true or false.
     */
    @GET("/api/v1/oauth2/collections/folders")
    suspend fun userCollections(
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("calculate_size") calculateSize: Boolean,
        @Query("filter_empty_folder") filterEmptyFolder: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : DVNTOffsetPagedResponse<DVNTGallection>

    /**
     * When a caller leaves out offset and limit, the defaults fill in 0 and 10, so a bare call
     * fetches the first ten items of the folder.
     */
    @GET("/api/v1/oauth2/collections/{folderid}")
    suspend fun collection(
        @Path("folderid") folderId: String?,
        @Query("access_token") accessToken: String?,
        @Query("username") username: String?,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 10
    ) : DVNTOffsetPagedResponse<DVNTDeviation>

    /**
     * Retrofit repeats the deviationids[] key once for each list element, so ids a and b become
     * two form pairs. A null list adds no pair.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/copy_deviations")
    suspend fun copyToCollection(
        @Query("access_token") accessToken: String?,
        @Field("target_folderid") targetFolderId: String?,
        @Field("deviationids[]") deviationIds: List<String>?
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/create")
    suspend fun createFolder(
        @Query("access_token") accessToken: String?,
        @Field("folder") folder: String?,
        @Field("description") description: String?
    ): DVNTCreateFolder

    /**
     * Fave and unfave take the same two fields and differ only in the path, so each call acts on
     * one deviation in one folder.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/fave")
    suspend fun faveToCollection(
        @Query("access_token") accessToken: String?,
        @Field("deviationid") deviationId: String?,
        @Field("folderid") folderId: String?
    ): DVNTSuccess

    /**
     * Source and target go out as separate fields, and the id list is sent as repeated keys, as in
     * copyToCollection.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/move_deviations")
    suspend fun moveToCollection(
        @Query("access_token") accessToken: String?,
        @Field("source_folderid") sourceFolderId: String?,
        @Field("target_folderid") targetFolderId: String?,
        @Field("deviationids[]") deviationIds: List<String>?
    ): DVNTSuccess

    /**
     * This is a GET with no form body, so the folder is named only in the path and the token only
     * in the query.
     */
    @GET("/api/v1/oauth2/collections/folders/remove/{folderid}")
    suspend fun removeFolder(
        @Path("folderid") folderId: String?,
        @Query("access_token") accessToken: String?
    ) : DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/remove_deviations")
    suspend fun removeFromFolder(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String?,
        @Field("deviationids[]") deviationIds: List<String>?
    ) : DVNTSuccess

    /**
     * Position is a plain Int, so it is always sent, and no range check is made on it here.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/update_deviation_order")
    suspend fun reorderDeviations(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String?,
        @Field("deviationid") deviationId: String?,
        @Field("position") position: Int
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/update_order")
    suspend fun reorderFolders(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String?,
        @Field("position") position: Int
    ) : DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/unfave")
    suspend fun unfaveFromCollection(
        @Query("access_token") accessToken: String?,
        @Field("deviationid") deviationId: String?,
        @Field("folderid") folderId: String?
    ): DVNTSuccess

    /**
     * A null field is left out. An empty string still goes out as an empty value rather than being
     * left out.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/collections/folders/update")
    suspend fun updateFolder(
        @Query("access_token") accessToken: String?,
        @Field("folderid") folderId: String?,
        @Field("name") name: String?,
        @Field("description") description: String?,
        @Field("cover_deviationid") coverDeviationId: String?
    ): DVNTSuccess
}
