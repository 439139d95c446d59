/*
 * Exposes comment actions for deviations, profiles and statuses as suspend functions. Each one
 * first gets an access token from the inherited getAccessToken and then hands the call to the
 * injected DVNTCommentsService. No state is kept between calls, so the methods may be called in
 * any order. Write actions pass true when asking for the token, while the three listing calls and
 * getSiblings pass false. Posting and listing also request the "comment.fulltext" expansion.
 */
package com.zenvovio.android.ktsdk.services.comments

import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.comments.DVNTCommentResponse
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * The constructor is internal, so instances are built inside this module; the token manager goes
 * to DVNTBaseServiceImpl, which supplies getAccessToken.
 */
class DVNTCommentsServiceImpl internal constructor(
        tokenManager: DVNTTokenManager,
        private val service: DVNTCommentsService
) :
        DVNTBaseServiceImpl(tokenManager) {

    suspend fun addCommentToDeviation(deviationId: String?, text: String?, parentId: String?): DVNTComment {
        val token = getAccessToken(true)
        // The service takes parentId before text, the reverse of this method's parameters, so keep
        // that order when editing; a null parentId is passed through unchanged.
        return service.addCommentToDeviation(token, deviationId, parentId, text,
                expand = "comment.fulltext")
    }

    suspend fun addCommentToProfile(username: String?, text: String?, parentId: String?): DVNTComment {
        val token = getAccessToken(true)
        return service.addCommentToProfile(token, username, parentId, text, expand = "comment.fulltext")
    }

    suspend fun addCommentToStatus(statusId: String?, text: String?, parentId: String?): DVNTComment {
        val token = getAccessToken(true)
        return service.addCommentToStatus(token, statusId, parentId, text,
                expand = "comment.fulltext")
    }

    suspend fun deleteComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        // Here the comment id comes first and the token second, unlike the add calls, where the
        // token leads.
        return service.deleteComment(commentId, token)
    }

    /**
     * Get a paginated list of comments for a specific deviation.
     */
    suspend fun deviationComments(
            deviationId: String?,
            cursor: String? = null,
            offset: Int = 0,
            maxDepth: Int = 0,
            limit: Int = 24
    ): DVNTCommentResponse {
        val token = getAccessToken(false)
        // maxDepth is passed ahead of offset, the opposite of this method's parameter order; with
        // the defaults a call sends a null cursor, maxDepth 0, offset 0 and limit 24.
        return service.deviationComments(deviationId, token, cursor, maxDepth, offset, limit,
                "comment.fulltext")
    }

    suspend fun featureComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.featureComment(commentId, token)
    }

    suspend fun getSiblings(commentId: String?, offset: Int = 0, limit: Int = 24): DVNTCommentResponse {
        val token = getAccessToken(false)
        // Unlike the listing calls there is no cursor or maxDepth here, only offset and limit,
        // which default to 0 and 24.
        return service.getSiblings(commentId, token, offset, limit, "comment.fulltext")
    }

    suspend fun likeComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.likeComment(commentId, token)
    }

    suspend fun profileComments(
            username: String?,
            cursor: String? = null,
            offset: Int = 0,
            maxDepth: Int = 0,
            limit: Int = 24
    ): DVNTCommentResponse {
        val token = getAccessToken(false)
        return service.profileComments(username, token, cursor, maxDepth, offset, limit,
                "comment.fulltext")
    }

    suspend fun reportComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.reportComment(commentId, token)
    }

    suspend fun statusComments(
            statusId: String?,
            cursor: String? = null,
            offset: Int = 0,
            maxDepth: Int = 0,
            limit: Int = 24
    ): DVNTCommentResponse {
        val token = getAccessToken(false)
        return service.statusComments(statusId, token, cursor, maxDepth, offset, limit,
                "comment.fulltext")
    }

    suspend fun undeleteComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.undeleteComment(commentId, token)
    }

    suspend fun unfeatureComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.unfeatureComment(commentId, token)
    }

    suspend fun unlikeComment(commentId: String?): DVNTSuccess {
        val token = getAccessToken(true)
        return service.unlikeComment(commentId, token)
    }
}
