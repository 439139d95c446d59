/*
 * Declares Retrofit calls for stash items: stashSubmit uploads one or two files with a title,
 * comments, folder and tags; stashFetchItem reads one item by id; publishStashItem publishes an
 * item by its itemid with its mature, license, gallery and download settings. Each call is a
 * suspend function that returns the parsed response body and takes the access token as a query
 * parameter. @JvmSuppressWildcards keeps Kotlin from adding wildcards to the generic parameter
 * types that Retrofit reads by reflection.
 */
package com.zenvovio.android.ktsdk.services.submit

import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import com.zenvovio.android.ktsdk.models.submit.DVNTPublishStashItemResponse
import com.zenvovio.android.ktsdk.models.submit.DVNTStashItem
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitResponse
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stash upload and publish, on the paths and field names of the older Java SDK's stash calls.
 * Null values leave their parameter out.
 */
@JvmSuppressWildcards
interface DVNTSubmitService {

    /**
     * Form-encoded, so every value except the token travels in the body. Each element of a list
     * field becomes its own field under the same bracketed name. Enum values are turned into text
     * by the Retrofit instance's string converters.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/stash/publish")
    suspend fun publishStashItem(
        @Query("access_token") accessToken: String?,
        @Field("itemid") itemId: Long?,
        @Field("is_mature") isMature: Boolean?,
        @Field("mature_level") matureLevel: DVNTMatureLevel?,
        @Field("mature_classification[]") matureClassifications: List<DVNTMatureClassification>?,
        @Field("catpath") catPath: String?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("allow_free_download") allowFreeDownload: Boolean?,
        @Field("agree_submission") agreeSubmission: Boolean?,
        @Field("agree_tos") agreeTos: Boolean?,
        @Field("galleryids[]") galleryIds: List<String>?,
        @Field("add_watermark") addWatermark: Boolean?,
        @Field("display_resolution") displayResolution: Int?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * The item id is the only required value, since it fills the path; the three ext_ flags ask
     * for extra sections of the item.
     */
    @GET("/api/v1/oauth2/stash/item/{itemid}")
    suspend fun stashFetchItem(
        @Path("itemid") itemId: Long,
        @Query("access_token") accessToken: String?,
        @Query("ext_submission") withPreview: Boolean?,
        @Query("ext_stats") withStats: Boolean?,
        @Query("ext_camera") withMetadata: Boolean?
    ): DVNTStashItem

    /**
     * The file parts carry their own form-data names ("file1", "file2").
     */
    @Multipart
    @POST("/api/v1/oauth2/stash/submit")
    suspend fun stashSubmit(
        @Query("access_token") accessToken: String?,
        @Query("title") title: String?,
        @Query("artist_comments") artistComments: String?,
        @Query("folder") folder: String?,
        @Query("tags[]") tags: List<String>?,
        @Part file1: MultipartBody.Part,
        @Part file2: MultipartBody.Part?
    ): DVNTStashSubmitResponse
}
