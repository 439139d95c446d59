/*
 * Builds the feed list for one user status: the status, a comment header, comments, a footer, and
 * other statuses by the same author. Two fields carry the loaded comments and statuses between
 * steps. loadStatusData fills them from cache, emits a list, then refetches, saves and emits
 * again. populateList and saveToCache only read those fields, so a load step must run before them.
 * observeUserStatus supplies the status object itself, reusing the given one or fetching it again.
 */
package com.zenvovio.android.damobile.data

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.feed.holder.FeedItemType
import app.feed.item.AuthorItem
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.item.HighlightMode
import app.feed.item.LoadingItem
import app.feed.item.TextItem
import app.feed.loaders.CommentsLoader
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.kt_utils.parseComment
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.damobile.util.CustomTypefaceSpan
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toCollection

class StatusRepository(private val apiClient: DVNTApiClient) {

    /**
     * Both are reset by loadCachedData and replaced by loadData; populateList and saveToCache read
     * whatever the latest load left.
     */
    private var comments: List<DVNTComment>? = null
    private var cachedStatuses: List<DVNTUserStatus>? = null

    private suspend fun loadCachedData(status: DVNTUserStatus) {
        val rootKey = CacheKeys.deviationInfoKey(status.statusId)
        val historyKey = "recent_post_page_key" + status.statusId
        val cachedPages: List<DVNTUserStatus>? = CachedData.load(rootKey, historyKey)
        // Clearing both first means a cache miss leaves them null, which loadStatusData reads as
        // no usable cache.
        comments = null
        cachedStatuses = null
        // Cached statuses are only set when the cache actually has pages
        if (!cachedPages.isNullOrEmpty()) {
            cachedStatuses = cachedPages
            val commentsLoader = CommentsLoader(CacheKeys.commentRootKey(status.statusId), status, CommentType.STATUS_COMMENT)
            comments = commentsLoader.loadRawData().take(3)
        }
    }

    private suspend fun loadData(status: DVNTUserStatus) = coroutineScope {
        // A null response or result list leaves cachedStatuses null, so no related statuses are
        // shown or saved. Each fetched status belongs to the same author, so it copies that
        // author's watch flag.
        cachedStatuses = apiClient.user.statusUpdates(status.author.userName)?.results?.onEach { statusUpdate ->
            statusUpdate.author.isWatching = status.author.isWatchingUser()
        }
        val commentsLoader = CommentsLoader(CacheKeys.commentRootKey(status.statusId), status, CommentType.STATUS_COMMENT)
        // Only the first three comments are kept.
        comments = commentsLoader.loadRawData().take(3)
    }

    /**
     * The span covers all but the last userName.length characters. For a 15-character title and
     * the name "alice", it covers 0 to 10. That is the part before the name only if the formatted
     * title ends with it.
     */
    private fun buildMoreFromUserTitle(status: DVNTUserStatus): Spannable {
        val userName = status.author?.userName ?: "this artist"
        val spannable = SpannableStringBuilder(Res.getString(R.string.more_from_user_title, userName))
        spannable.setSpan(
            CustomTypefaceSpan(Res.getTypeface(R.font.devious_sans_regular)),
            0,
            spannable.length - userName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private suspend fun populateList(status: DVNTUserStatus): List<FeedData> {
        val dataList = mutableListOf<FeedData>()
        flow<FeedData> {
            val statusItems = FeedData.buildStatusItems(status, FeedType.FULL_DEVIATION, CacheKeys.deviationInfoKey(status.statusId))
            statusItems.forEach { emit(it) }
            // With no status items, a single loading item stands in and no comments or related
            // statuses follow.
            if (statusItems.isNullOrEmpty()) {
                emit(LoadingItem(R.raw.refresh))
            } else {
                emit(AuthorItem(status.statusId, status.commentsCount ?: 0, FeedItemType.FULL_DEVIATION_COMMENT_HEADER, status.author))

                comments?.forEach { comment ->
                    val commentItem = CachedData.getCachedObject(comment.commentId)
                    // Comments with no cached object for their id are skipped. Depth and highlight
                    // mode come from that object's extra map, defaulting to 0 and NONE.
                    commentItem?.let {
                        val modifedComment = CommentItem(
                            comment,
                            it.extra["depth"] as? Int ?: 0,
                            highlightMode = it.extra["highlight_mode"] as? HighlightMode
                                ?: HighlightMode.NONE,
                            isMine = comment.user.userName == status.author.userName
                        )
                        modifedComment.parseComment(CacheKeys.commentRootKey(status.statusId)).forEach {
                            emit(it)
                        }
                    }
                }

                emit(AuthorItem(status.statusId, status.commentsCount ?: 0, FeedItemType.FULL_DEVIATION_COMMENT_FOOTER, status.author))

                cachedStatuses?.let { list ->
                    val statusesFromAuthor = list.filter { it.statusId != status.statusId }

                    statusesFromAuthor.forEachIndexed { index, recentStatus ->
                        if (index == 0) {
                            emit(TextItem("see_more_by_text", FeedItemType.CURVED_HEADER, buildMoreFromUserTitle(status)))
                        }
                        val statusItems = FeedData.buildStatusItems(recentStatus, FeedType.DEVIATION_FEED_ITEM, CacheKeys.deviationInfoKey(status.statusId))
                        statusItems.forEach { emit(it) }
                    }
                }
            }
        }.flowOn(Dispatchers.IO).toCollection(dataList)
        return dataList
    }

    private suspend fun saveToCache(statusId: String) {
        val rootKey = CacheKeys.deviationInfoKey(statusId)
        // A missing author name is stored as an empty string.
        val recentPostsFromAuthor = cachedStatuses?.map { CachedObject(it.statusId, it.author?.userName ?: "", it) }
        recentPostsFromAuthor?.let {
            CachedData.save(
                rootKey,
                "recent_post_page_key" + statusId,
                it,
                com.zenvovio.android.damobile.data.FeedType.OTHER
            )
        }
    }

    /**
     * On a cache miss this emits the bare status items, then the full fresh list. On a hit it
     * emits the cached list and stops, unless refresh is set; then it also emits a fresh list.
     */
    fun loadStatusData(status: DVNTUserStatus, refresh: Boolean): Flow<List<FeedData>> = flow {
        loadCachedData(status)
        if (comments == null || cachedStatuses == null) {
            emit(FeedData.buildStatusItems(status, FeedType.FULL_DEVIATION, CacheKeys.deviationInfoKey(status.statusId)))
        } else {
            emit(populateList(status))
            if (refresh.not()) return@flow
        }
        loadData(status)
        saveToCache(status.statusId)
        emit(populateList(status))
    }

    suspend fun loadUserStatus(statusId: String?): DVNTUserStatus? {
        if (statusId == null) return null
        // Any exception from the call becomes null.
        return try {
            apiClient.user.statusUpdate(statusId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A given status with refresh off is emitted alone. Otherwise the status is fetched by its own
     * id, or by the fallback id. The fetched status takes the given status's watch flag, or null
     * when no status was given.
     */
    fun observeUserStatus(status: DVNTUserStatus?, fallbackStatusId: String?, refresh: Boolean): Flow<DVNTUserStatus?> = flow {
        if (status != null) {
            emit(status)
            if (!refresh) return@flow
        }
        val updatedStatus = loadUserStatus(status?.statusId ?: fallbackStatusId)
        updatedStatus?.author?.isWatching = status?.author?.isWatchingUser()
        emit(updatedStatus)
    }
}
