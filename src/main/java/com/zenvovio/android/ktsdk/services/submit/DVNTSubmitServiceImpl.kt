/*
 * Wraps the stash calls of DVNTSubmitService as suspend functions, fetching an access token
 * through the inherited getAccessToken before each call and passing it along. Publishing and
 * submitting read their fields from one DVNTStashSubmitRequest and turn any exception into a
 * default-constructed response after printing its stack trace. Fetching an item lets exceptions
 * reach the caller.
 */
package com.zenvovio.android.ktsdk.services.submit

import com.zenvovio.android.ktsdk.models.submit.DVNTLicenseModificationOption
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureClassification
import com.zenvovio.android.ktsdk.models.submit.DVNTMatureLevel
import com.zenvovio.android.ktsdk.models.submit.DVNTPublishStashItemResponse
import com.zenvovio.android.ktsdk.models.submit.DVNTStashItem
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitResponse
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.services.ProgressRequestBody
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager
import java.io.File
import okhttp3.MultipartBody

class DVNTSubmitServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTSubmitService) : DVNTBaseServiceImpl(tokenManager) {

    suspend fun publishStashItem(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            val token = getAccessToken(true)
            with (request) {
                // The return inside with leaves the function directly, so the try expression's
                // value is used only by the catch branch.
                return service.publishStashItem(token, stashId, isMature, matureLevel,
                        matureClassificationList, categoryPath, allowComments,
                        allowFreeDownloads, agreeSubmission, agreeTOS, galleries, watermark,
                        displayResolution, isCCLicense, isOkForCommercialUse, licenseModification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTPublishStashItemResponse()
        }
    }

    /**
     * Unlike the other two calls, this one has no catch, so token or service failures propagate to
     * the caller; each optional flag defaults to false.
     */
    suspend fun stashFetchItem(itemId: Long, withPreview: Boolean? = false, withStats: Boolean? = false, withMetadata: Boolean? = false): DVNTStashItem {
        val token = getAccessToken(true)
        return service.stashFetchItem(itemId, token, withPreview, withStats, withMetadata)
    }

    suspend fun stashSubmit(request: DVNTStashSubmitRequest,
                            onProgress: (percentage: Int) -> Unit): DVNTStashSubmitResponse {
        return try {
            val token = getAccessToken(true)
            with (request) {
                // The request's file1 path string serves both as the part's file name and as the
                // File handed to ProgressRequestBody along with onProgress.
                val file = MultipartBody.Part.createFormData("file1",
                        file1, ProgressRequestBody(File(file1), "image/*", onProgress))
                return service.stashSubmit(token, title, description, folder, tags, file, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTStashSubmitResponse()
        }
    }
}
