/*
 * Wraps a DVNTDeviationService so that callers pass plain deviation ids or a
 * DVNTStashSubmitRequest, and the class supplies the access token. Each method first obtains a
 * token from getAccessToken in DVNTBaseServiceImpl, passing true for deletes, hiding, reports,
 * updates and the less-like-this calls, and false for reads and new posts. Then it forwards its
 * arguments to the matching service call, sometimes adding fixed strings. The hide, unhide, report
 * and update methods catch any Exception, print it and return a fallback value. The other methods
 * let failures reach the caller.
 */
package com.zenvovio.android.ktsdk.services.deviation

import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationDownloadInfo
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.deviation.LessLikeThisResponse
import com.zenvovio.android.ktsdk.models.report.ReportActiveTypes
import com.zenvovio.android.ktsdk.models.submit.DVNTPublishStashItemResponse
import com.zenvovio.android.ktsdk.models.submit.DVNTStashSubmitRequest
import com.zenvovio.android.ktsdk.models.user.DVNTUserWithTime
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * Holds no state of its own besides the injected service; token handling is inherited from the
 * base class.
 */
class DVNTDeviationServiceImpl(
        tokenManager: DVNTTokenManager,
        private val service: DVNTDeviationService
) : DVNTBaseServiceImpl(tokenManager) {

    companion object {
        /**
         * The same reason string is sent by both lessLikeThis and lessLikeThisUndo.
         */
        private const val LLT_REASON = "recommended"
    }

    suspend fun browseUsersCollected(deviationId: String,
                                     offset: Int,
                                     limit: Int
    ): DVNTOffsetPagedResponse<DVNTUserWithTime> {
        val accessToken = getAccessToken(false)
        // The fixed string "user.watch" is sent as the last argument on every call, so callers
        // cannot change it.
        return service.browseUsersCollected(accessToken, deviationId, offset, limit, "user.watch")
    }

    suspend fun deleteDeviation(deviationId: String): DVNTSuccess {
        val accessToken = getAccessToken(true)
        return service.deleteDeviation(deviationId, accessToken)
    }

    suspend fun deviationInfo(deviationId: String): DVNTDeviation {
        val accessToken = getAccessToken(false)
        // Sends the fixed string "user.watch,deviation.fulltext" with every lookup.
        return service.deviationInfo(deviationId, accessToken, "user.watch,deviation.fulltext")
    }

    suspend fun deviationMetadata(
            deviationId: String,
            withSubmission: Boolean = true,
            withCamera: Boolean = true,
            withStats: Boolean = true,
            withCollection: Boolean = false,
            withGallery: Boolean = true
    ): DVNTDeviationMetadata {

        // Wraps the id in a one-element list, reuses the batch overload and takes the first
        // result; if the service returns an empty results list, the [0] index throws
        // IndexOutOfBoundsException.
        return deviationMetadata(listOf(deviationId), withSubmission, withCamera, withStats, withCollection, withGallery)[0]
    }

    suspend fun getDownloadInfo(deviationId: String): DVNTDeviationDownloadInfo {
        val accessToken = getAccessToken(false)
        return service.getDownloadInfo(deviationId, accessToken)
    }

    suspend fun hideDeviation(deviationId: String): DVNTSuccess {
        // Failures of both the token fetch and the call are caught, so callers see
        // DVNTSuccess(false) instead of an exception.
        return try {
            val accessToken = getAccessToken(true)
            service.hide(deviationId, accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTSuccess(false)
        }
    }

    suspend fun lessLikeThis(deviationId: String, cursor: String?): LessLikeThisResponse {
        // The cursor is forwarded unchanged and may be null.
        val accessToken = getAccessToken(true)
        return service.lessLikeThis(deviationId, LLT_REASON, cursor, accessToken)
    }

    suspend fun lessLikeThisUndo(deviationId: String, cursor: String?): LessLikeThisResponse {
        val accessToken = getAccessToken(true)
        return service.lessLikeThisUndo(deviationId, LLT_REASON, cursor, accessToken)
    }

    suspend fun postJournal(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        val accessToken = getAccessToken(false)
        // Copies the request fields positionally into the service call, so the argument order must
        // match the service signature; unlike postLiterature, it sends file1 and file2 but not
        // galleries or stashId.
        return service.postJournal(
                accessToken,
                request.title,
                request.description,
                request.tags,
                request.file1,
                request.file2,
                request.isMature,
                request.allowComments,
                request.isCCLicense,
                request.isOkForCommercialUse,
                request.licenseModification
        )
    }

    suspend fun postLiterature(request: DVNTStashSubmitRequest) : DVNTPublishStashItemResponse {
        val accessToken = getAccessToken(false)
        // The fourth argument is always null here, and stashId is turned into a string, or null
        // when absent.
        return service.postLiterature(
                accessToken,
                request.title,
                request.description,
                null,
                request.tags,
                request.galleries,
                request.isMature,
                request.stashId?.toString(),
                request.allowComments,
                request.isCCLicense,
                request.isOkForCommercialUse,
                request.licenseModification
        )
    }

    suspend fun reportInit(deviationId: String): ReportActiveTypes? {
        return try {
            val accessToken = getAccessToken(true)
            // Returns null on any failure, so a null result cannot be told apart from a failed
            // request.
            service.reportInit(deviationId, accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun reportSave(deviationId: String, reasonId: Int, details: String): DVNTSuccess {
        return try {
            val accessToken = getAccessToken(true)
            service.reportSave(deviationId, reasonId, details, accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTSuccess(false)
        }
    }

    suspend fun unhideDeviation(deviationId: String): DVNTSuccess {
        return try {
            val accessToken = getAccessToken(true)
            service.unhide(deviationId, accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTSuccess(false)
        }
    }

    suspend fun updateDeviation(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            // A null id or title throws NullPointerException inside the try, so it is caught like
            // a network error; for example, a request with id = null returns an empty
            // DVNTPublishStashItemResponse() without calling the service.
            val id = request.id!!
            val accessToken = getAccessToken(true)
            service.updateDeviation(
                    id,
                    accessToken,
                    request.title!!,
                    request.isMature,
                    request.matureLevel,
                    request.matureClassificationList,
                    request.allowComments,
                    request.allowFreeDownloads,
                    request.watermark,
                    request.galleries,
                    request.tags,
                    request.isCCLicense,
                    request.isOkForCommercialUse,
                    request.licenseModification
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTPublishStashItemResponse()
        }
    }

    suspend fun updateJournal(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            // The id and title checks work as in updateDeviation; this call also sends file1 and
            // resetJournalCover.
            val id = request.id!!
            val accessToken = getAccessToken(true)
            service.updateJournal(
                    id,
                    accessToken,
                    request.title!!,
                    request.tags,
                    request.file1,
                    request.isMature,
                    request.resetJournalCover,
                    request.matureLevel,
                    request.matureClassificationList,
                    request.allowComments,
                    request.isCCLicense,
                    request.isOkForCommercialUse,
                    request.licenseModification
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTPublishStashItemResponse()
        }
    }

    suspend fun updateLiterature(request: DVNTStashSubmitRequest): DVNTPublishStashItemResponse {
        return try {
            // The id and title checks work as in updateDeviation; this call sends galleries and
            // tags but no download or watermark flags.
            val id = request.id!!
            val accessToken = getAccessToken(true)
            service.updateLiterature(
                    id,
                    accessToken,
                    request.title!!,
                    request.isMature,
                    request.matureLevel,
                    request.matureClassificationList,
                    request.allowComments,
                    request.galleries,
                    request.tags,
                    request.isCCLicense,
                    request.isOkForCommercialUse,
                    request.licenseModification
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DVNTPublishStashItemResponse()
        }
    }

    /**
     * The batch form that the single-id overload delegates to; its default flags match that
     * overload, so both fetch everything except collection data.
     */
    suspend fun deviationMetadata(
            deviationIds: List<String>,
            withSubmission: Boolean = true,
            withCamera: Boolean = true,
            withStats: Boolean = true,
            withCollection: Boolean = false,
            withGallery: Boolean = true
    ): List<DVNTDeviationMetadata> {

        val accessToken = getAccessToken(false)
        // Only the results list of the service response is returned.
        return service.deviationMetadata(accessToken, deviationIds, withSubmission, withCamera, withStats, withCollection, withGallery).results
    }
}
