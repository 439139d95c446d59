/*
 * Declares the Retrofit contract for deviation endpoints: fetching one deviation, the users who
 * faved it, its download info and batch metadata; creating and editing journals and literature;
 * editing deviations; and hiding, unhiding, deleting, reporting and less-like-this feedback.
 * Retrofit generates the implementation, and each suspend call turns its arguments into one HTTP
 * request, then decodes the response body into the declared model or throws when the call fails.
 * Every method sends the OAuth token as the access_token query value, which Retrofit leaves out of
 * the URL when it is null. The interface holds no state, so calls can be made in any order.
 */
package com.zenvovio.android.ktsdk.services.deviation

import com.zenvovio.android.ktsdk.models.DVNTMetadataWrapper
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationDownloadInfo
import com.zenvovio.android.ktsdk.models.deviation.LessLikeThisResponse
import com.zenvovio.android.ktsdk.models.report.ReportActiveTypes
import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import com.zenvovio.android.ktsdk.models.submit.DVNTPublishStashItemResponse
import com.zenvovio.android.ktsdk.models.user.DVNTUserWithTime
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stops Kotlin from writing variance wildcards into the generic parameter types that Retrofit
 * reads when it picks converters for the List arguments below.
 */
@JvmSuppressWildcards
interface DVNTDeviationService {
    /**
     * Retrofit URL-encodes deviationId into the path, so a slash in it is sent as %2F. The expand
     * value is always sent, because the parameter is not nullable.
     */
    @GET("/api/v1/oauth2/deviation/{deviationid}")
    suspend fun deviationInfo(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?,
        @Query("expand") expand: String
    ): DVNTDeviation

    /**
     * Offset and limit go out as plain query integers, for example offset=20&limit=10. Every call
     * sends both, because neither is nullable.
     */
    @GET("/api/v1/oauth2/deviation/whofaved")
    suspend fun browseUsersCollected(
        @Query("access_token") accessToken: String?,
        @Query("deviationid") deviationId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("expand") expand: String
    ): DVNTOffsetPagedResponse<DVNTUserWithTime>

    /**
     * Every field is nullable, and Retrofit drops a null field from the form body. Each tags entry
     * is repeated under the same key, so listOf("a", "b") becomes tags[]=a&tags[]=b once it is
     * URL-encoded. Booleans and licenseModify are sent as their toString text, for example
     * is_mature=true.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/journal/create")
    suspend fun postJournal(
        @Query("access_token") accessToken: String?,
        @Field("title") title: String?,
        @Field("body") body: String?,
        @Field("tags[]") tags: List<String>?,
        @Field("cover_image_deviation_id") coverImageDeviationId: String?,
        @Field("embedded_image_deviation_id") embeddedImageDeviationId: String?,
        @Field("is_mature") isMature: Boolean?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * Builds the form the same way as postJournal. It also adds description and repeated
     * galleryids[] entries, and it has no cover image field.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/literature/create")
    suspend fun postLiterature(
        @Query("access_token") accessToken: String?,
        @Field("title") title: String?,
        @Field("body") body: String?,
        @Field("description") description: String?,
        @Field("tags[]") tags: List<String>?,
        @Field("galleryids[]") galleryIds: List<String>?,
        @Field("is_mature") isMature: Boolean?,
        @Field("embedded_image_deviation_id") embeddedImageDeviationId: String?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * Each mature_classification[] entry and mature_level pass through Retrofit's string
     * converter, which uses toString unless a converter factory overrides it. A null mature_level
     * is omitted, and so is a null licenseModify.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/edit/{deviationid}")
    suspend fun updateDeviation(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?,
        @Field("title") title: String,
        @Field("is_mature") isMature: Boolean?,
        @Field("mature_level") matureLevel: DVNTMatureLevel?,
        @Field("mature_classification[]") matureClassifications: List<DVNTMatureClassification>?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("allow_free_download") allowFreeDownload: Boolean?,
        @Field("add_watermark") addWatermark: Boolean?,
        @Field("galleryids[]") galleryIds: List<String>?,
        @Field("tags[]") tags: List<String>?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * The title is non-null, so it is always sent. The cover image id and
     * reset_cover_image_deviation_id are separate fields, and either one can be sent without the
     * other. mature_level and the mature_classification[] entries are converted to text as
     * described on updateDeviation.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/journal/update/{deviationid}")
    suspend fun updateJournal(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?,
        @Field("title") title: String,
        @Field("tags[]") tags: List<String>?,
        @Field("cover_image_deviation_id") coverImageDeviationId: String?,
        @Field("is_mature") isMature: Boolean?,
        @Field("reset_cover_image_deviation_id") resetCoverImageDeviationId: Boolean?,
        @Field("mature_level") matureLevel: DVNTMatureLevel?,
        @Field("mature_classification[]") matureClassifications: List<DVNTMatureClassification>?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * Sends the same edit fields as updateDeviation, without allow_free_download and
     * add_watermark.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/literature/update/{deviationid}")
    suspend fun updateLiterature(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?,
        @Field("title") title: String,
        @Field("is_mature") isMature: Boolean?,
        @Field("mature_level") matureLevel: DVNTMatureLevel?,
        @Field("mature_classification[]") matureClassifications: List<DVNTMatureClassification>?,
        @Field("allow_comments") allowComments: Boolean?,
        @Field("galleryids[]") galleryIds: List<String>?,
        @Field("tags[]") tags: List<String>?,
        @Field("license_options[creative_commons]") licenseCreativeCommons: Boolean?,
        @Field("license_options[commercial]") licenseCommercial: Boolean?,
        @Field("license_options[modify]") licenseModify: DVNTLicenseModificationOption?
    ): DVNTPublishStashItemResponse

    /**
     * The deviation id goes into the form body, not the path, while the token stays in the query
     * string. unhide below builds its request the same way.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/hide")
    suspend fun hide(
        @Field("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/unhide")
    suspend fun unhide(
        @Field("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * reason_shown is always sent, and a null cursor is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/less_like")
    suspend fun lessLikeThis(
        @Field("deviationid") deviationId: String,
        @Field("reason_shown") reasonShown: String,
        @Field("cursor") cursor: String?,
        @Query("access_token") accessToken: String?
    ): LessLikeThisResponse

    /**
     * Takes the same deviationid, reason_shown and cursor fields as lessLikeThis. A null cursor
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/less_like_undo")
    suspend fun lessLikeThisUndo(
        @Field("deviationid") deviationId: String,
        @Field("reason_shown") reasonShown: String,
        @Field("cursor") cursor: String?,
        @Query("access_token") accessToken: String?
    ): LessLikeThisResponse

    /**
     * The deviation id goes into the query string, because a GET request has no form body.
     */
    @GET("/api/v1/oauth2/deviation/report/init")
    suspend fun reportInit(
        @Query("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?
    ): ReportActiveTypes

    /**
     * typeid is sent as the decimal text of the Int. answers is sent as one string field, in
     * whatever form the caller built it.
     */
    @FormUrlEncoded
    @POST("/api/v1/oauth2/deviation/report/save")
    suspend fun reportSave(
        @Field("deviationid") deviationId: String,
        @Field("typeid") typeId: Int,
        @Field("answers") answers: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Like deviationInfo, the id is URL-encoded into the path, and only the token goes in the
     * query string.
     */
    @GET("/api/v1/oauth2/deviation/download/{deviationid}")
    suspend fun getDownloadInfo(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?
    ): DVNTDeviationDownloadInfo

    @GET("/api/v1/oauth2/deviation/delete/{deviationid}")
    suspend fun deleteDeviation(
        @Path("deviationid") deviationId: String,
        @Query("access_token") accessToken: String?
    ): DVNTSuccess

    /**
     * Each non-null deviation id becomes its own deviationids query value, and Retrofit skips null
     * entries. Kotlin callers that leave out the ext_ flags send submission, camera, stats and
     * collection as true and gallery as false.
     */
    @GET("/api/v1/oauth2/deviation/metadata")
    suspend fun deviationMetadata(
        @Query("access_token") accessToken: String?,
        @Query("deviationids") deviationIds: List<String?>,
        @Query("ext_submission") extSubmission: Boolean = true,
        @Query("ext_camera") extCamera: Boolean = true,
        @Query("ext_stats") extStats: Boolean = true,
        @Query("ext_gallery") extGallery: Boolean = false,
        @Query("ext_collection") extCollection: Boolean = true
    ): DVNTMetadataWrapper
}
