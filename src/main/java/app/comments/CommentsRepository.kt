/*
 * Wraps the comments API calls and the shared CachedData store that holds comment streams. Remote
 * calls catch exceptions and turn them into DVNTSuccess(false) or a pair of nulls, so callers
 * check results instead of handling exceptions. The like and feature toggles change the comment
 * and its cached copy first and call onToggled. They then ask the server, and if it reports
 * failure they revert both and call onToggled again. Cache helpers set per-comment extras such as
 * highlight_mode and show_all_replies, or remove stream and comment entries from CachedData.
 */
package app.comments

import app.feed.item.CommentItem
import app.feed.item.HighlightMode
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.CachedObject
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.errors.DVNTError
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.comments.DVNTComment

/**
 * All mutable state lives in the comment objects passed in and in CachedData; the repository holds
 * only the API client.
 */
class CommentsRepository(private val apiClient: DVNTApiClient) {

    /**
     * Any exception from the API becomes an unsuccessful result, which toggleCommentFeatured
     * treats as a signal to roll back.
     */
    private suspend fun unfeatureCommentRemote(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.unfeatureComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    /**
     * Failures are reported the same way as the other remote calls, and toggleCommentLike relies
     * on this to revert the like.
     */
    private suspend fun unlikeCommentRemote(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.unlikeComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    private suspend fun featureCommentRemote(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.featureComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    // Loads a single comment through its sibling listing; null unless the first result is that comment.
    private suspend fun getCommentById(commentId: String): DVNTComment? =
        try {
            // Asks for one sibling starting at offset 0; an empty result makes result[0] throw,
            // which the catch turns into null.
            apiClient.comments.getSiblings(commentId, 0, 1)
                .result[0]
                .takeIf { it.commentId == commentId }
        } catch (e: Exception) {
            null
        }

    private suspend fun likeCommentRemote(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.likeComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    /**
     * An empty hidden value reverses hideComment, and the change is written back so the cached
     * copy matches.
     */
    suspend fun clearHiddenComment(comment: DVNTComment) {
        comment.hidden = ""
        CachedData.updateCachedObject(comment.commentId, comment)
    }

    /**
     * The previously targeted comment loses its highlight before the new target gets REPLYING_TO,
     * so if both are the same comment it ends as REPLYING_TO; a null argument skips its step.
     */
    suspend fun updateReplyingTo(comment: DVNTComment?, replyingTo: DVNTComment?) {
        comment?.let { updateHighlightMode(it.commentId, HighlightMode.NONE) }
        replyingTo?.let { updateHighlightMode(it.commentId, HighlightMode.REPLYING_TO) }
    }

    suspend fun addCommentToDeviation(
        deviationId: String,
        text: String,
        parentId: String = "",
    ): Pair<DVNTComment?, Int?> {
        // Returns the created comment with null, or null with a string resource id for the spam
        // case; any other failure yields two nulls.
        return try {
            Pair(apiClient.comments.addCommentToDeviation(deviationId, text, parentId), null)
        } catch (e: DVNTError) {
            // The spam case is detected only by an exact match on the server's error description
            // text.
            if (e.errorResponse.errorDescription == "Couldn't post the comment, since the system thinks it's spam.") {
                Pair(null, R.string.error_comment_post_spam)
            } else {
                Pair(null, null)
            }
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    suspend fun addCommentToStatus(
        statusId: String,
        text: String,
        parentId: String = "",
    ): Pair<DVNTComment?, Int?> {
        // Same result shape and spam check as addCommentToDeviation, applied to status posts.
        return try {
            Pair(apiClient.comments.addCommentToStatus(statusId, text, parentId), null)
        } catch (e: DVNTError) {
            if (e.errorResponse.errorDescription == "Couldn't post the comment, since the system thinks it's spam.") {
                Pair(null, R.string.error_comment_post_spam)
            } else {
                Pair(null, null)
            }
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    suspend fun addCommentToUser(
        userName: String,
        text: String,
        parentId: String = "",
    ): Pair<DVNTComment?, Int?> {
        // Same result shape and spam check, with the profile addressed by user name.
        return try {
            Pair(apiClient.comments.addCommentToProfile(userName, text, parentId), null)
        } catch (e: DVNTError) {
            if (e.errorResponse.errorDescription == "Couldn't post the comment, since the system thinks it's spam.") {
                Pair(null, R.string.error_comment_post_spam)
            } else {
                Pair(null, null)
            }
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    /**
     * The new entry records cacheKey, its depth under depthKey and a FOCUSED highlight_mode, and
     * is added with the parent's id when a parent exists.
     */
    suspend fun addNewCommentToCache(streamKey: String, cacheKey: String, newComment: DVNTComment, depth: Int, parentComment: DVNTComment?, payload: Any, depthKey: String = "depth", showNew: Boolean = false, exact: Boolean = false): CommentItem {
        val cacheObject = CachedObject(newComment.commentId, newComment.user.userName, newComment)
        cacheObject.cachedIn.add(cacheKey)
        cacheObject.extra[depthKey] = depth
        cacheObject.extra["highlight_mode"] = HighlightMode.FOCUSED
        CachedData.addCachedObject(cacheKey, cacheObject, payload, parentComment?.commentId, true)

        // A null reply count counts as 0, so a parent with no count ends at 1.
        parentComment?.let {
            it.repliesCount = (it.repliesCount ?: 0) + 1
            CachedData.updateCachedObject(it.commentId, it)
        }

        // With exact, removeAll gets the stream's comments key and cacheKey itself; otherwise it
        // gets the stream's replies key matched with STARTS_WITH.
        if (exact) {
            CachedData.removeAll(CacheKeys.commentsKey(streamKey), setOf(cacheKey))
        } else {
            CachedData.removeAll(CacheKeys.commentsKey(streamKey), setOf(CacheKeys.repliesKey(streamKey)), CachedData.MatchMode.STARTS_WITH)
        }

        // The returned item carries the same FOCUSED mode that was cached, and its fifth argument
        // is true only when a parent was given.
        return CommentItem(newComment, depth, false, false, parentComment != null, HighlightMode.FOCUSED, payload, showNew)
    }

    /**
     * The "see more" link sits on the last reply shown under a parent; the parent is marked so the
     * loader lists all of its replies.
     */
    suspend fun loadMoreReplies(comment: DVNTComment) {
        // A top-level comment has no parentId, so it marks itself.
        CachedData.updateCachedObject(comment.parentId ?: comment.commentId, extra = mapOf("show_all_replies" to true))
    }

    suspend fun removeCommentFromCache(commentId: String) {
        // The comments key is built from the comment id itself, and everything under it is
        // removed.
        CachedData.removeAll(CacheKeys.commentsKey(commentId))
    }

    suspend fun clearStream(streamKey: String, commentId: String?) {
        // The secondary stream is removed first, then the show_all_replies flag set by
        // loadMoreReplies is dropped from the comment's extras.
        CachedData.remove(streamKey, FeedType.FEED_SECONDARY)
        if (commentId != null) {
            CachedData.getCachedObject(commentId)?.extra?.remove("show_all_replies")
        }
    }

    suspend fun deleteComment(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.deleteComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    suspend fun getNotificationComment(streamKey: String, notificationCommentId: String?): DVNTComment? {
        if (notificationCommentId == null) {
            return null
        }

        // A failed fetch, or a first sibling that is a different comment, returns null here before
        // the stream is touched.
        val comment = getCommentById(notificationCommentId) ?: return null

        CachedData.remove(streamKey, FeedType.FEED_SECONDARY)

        // Only when updateCachedObject returns false is the comment added as a new entry in the stream.
        if (CachedData.updateCachedObject(comment.commentId, comment, null, streamKey)) {
            return comment
        }

        // The new entry has an empty user name and extras, is marked as cached in streamKey, and
        // is added with payload 0 and no parent.
        val commentObject = CachedObject(comment.commentId, "", comment, mutableMapOf(), mutableSetOf(streamKey))
        CachedData.addCachedObject(streamKey, commentObject, 0, null, true)

        return comment
    }

    suspend fun hideComment(comment: DVNTComment) {
        // The hidden text is a localized resource string; clearHiddenComment sets it back to
        // empty.
        comment.hidden = Res.getString(R.string.hidden_by_commenter)
        CachedData.updateCachedObject(comment.commentId, comment)
    }

    suspend fun reportComment(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.reportComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

    suspend fun updateHighlightMode(commentId: String, highlightMode: HighlightMode) {
        // Changes only the highlight_mode extra, the key that addNewCommentToCache seeds with
        // FOCUSED.
        CachedData.updateCachedObject(commentId, extra = mapOf("highlight_mode" to highlightMode))
    }

    suspend fun toggleCommentFeatured(comment: DVNTComment, onToggled: () -> Unit) {
        // The flip is optimistic: the cache and onToggled see the new state before the request is
        // sent.
        comment.featured = !comment.featured
        CachedData.updateCachedObject(comment.commentId, comment)
        onToggled()

        // After the flip, true means the comment should now be featured, so featureCommentRemote
        // runs; false runs the unfeature call.
        val response = comment.featured.let {
            if (!it) {
                unfeatureCommentRemote(comment.commentId)
            } else {
                featureCommentRemote(comment.commentId)
            }
        }

        // On failure a toast is shown and the flag is flipped back, with the cache updated and
        // onToggled called a second time.
        if (!response.isSuccess) {
            Res.toastFormatted(R.string.error_feature_comment)

            comment.featured = !comment.featured
            CachedData.updateCachedObject(comment.commentId, comment)
            onToggled()
        }
    }

    suspend fun toggleCommentLike(comment: DVNTComment, onToggled: () -> Unit) {
        comment.liked = !comment.liked
        // The count follows the new state: liking at 5 gives 6, and unliking at 6 gives 5.
        comment.likes += if (comment.liked) 1 else -1

        CachedData.updateCachedObject(comment.commentId, comment)

        onToggled()

        val response = comment.liked.let {
            if (!it) {
                unlikeCommentRemote(comment.commentId)
            } else {
                likeCommentRemote(comment.commentId)
            }
        }

        if (!response.isSuccess) {
            // Without a user session the login-required message is shown instead of the generic
            // error; the session check uses the app-wide client, not apiClient.
            if (!DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
                Res.toastFormatted(R.string.login_required)
            } else {
                Res.toastFormatted(R.string.error_like_comment)
            }

            // Reverting derives the count from the restored flag, so a failed like that went from
            // 5 to 6 returns to 5.
            comment.liked = !comment.liked
            comment.likes += if (comment.liked) 1 else -1

            CachedData.updateCachedObject(comment.commentId, comment)
            onToggled()
        }
    }

    /**
     * As with deleteComment, a thrown exception becomes DVNTSuccess(false).
     */
    suspend fun undeleteComment(commentId: String): DVNTSuccess =
        try {
            apiClient.comments.undeleteComment(commentId)
        } catch (e: Exception) {
            DVNTSuccess(false)
        }

}
