/*
 * Loads paged comments for a deviation, status update or profile and turns them into feed rows.
 * readData fetches one page through fetchResponse and, on the first page, stores the total count.
 * loadRawData then works out and caches each comment's nesting depth in its CachedData extras.
 * convert builds the rows: on the first page it may add a premium lock header and the focused
 * comment, and it limits how many replies each parent shows. parse looks up every comment in
 * CachedData by its commentId and yields nothing for ids that are not cached.
 */
package app.feed.loaders

import android.util.Log
import app.bundle.BundleBuilder
import app.feed.item.CommentItem
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.HighlightMode
import app.feed.item.LockedHeaderItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.CachedObject
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.damobile.kt_utils.parseComment
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.comments.DVNTCommentResponse
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.deviation.DVNTPremiumData
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus

/**
 * item can be a deviation, a status update or a plain string, and it supplies both the id to query
 * and the author name. When comment is set, replies are fetched under it and it is shown first.
 */
class CommentsLoader(
    cacheKey: String,
    item: Any?,
    private val commentType: CommentType,
    private val comment: DVNTComment? = null,
    private val metadata: DVNTDeviationMetadata? = null,
    private val depthCacheKey: String = "depth"
) : BaseLoader<Int, DVNTComment>(cacheKey, FeedType.FEED_SECONDARY) {

    override val initialKey: Int
        get() = 0

    private val itemId: String = when (item) {
        is DVNTDeviation -> item.id
        is DVNTUserStatus -> item.statusId
        is String -> item
        else -> ""
    }

    private val premiumData: DVNTPremiumData? = (item as? DVNTDeviation)?.premiumData

    /**
     * For a String item, the same string serves as both the id and the author name.
     */
    private val authorName: String = when (item) {
        is DVNTDeviation -> item.author.userName
        is DVNTUserStatus -> item.author.userName
        is String -> item
        else -> ""
    }

    private suspend fun fetchResponse(offset: Int): DVNTCommentResponse {
        // Replies under a focused comment are requested with depth 2; top-level loads use depth 3.
        val depth = if (comment != null) 2 else 3

        return when (commentType) {
            CommentType.DEVIATION_COMMENT ->
                apiClient.comments.deviationComments(
                    itemId, comment?.commentId, offset, depth, RATE_LIMIT
                )
            CommentType.STATUS_COMMENT ->
                apiClient.comments.statusComments(
                    itemId, comment?.commentId, offset, depth, RATE_LIMIT
                )
            CommentType.PROFILE_COMMENT ->
                apiClient.comments.profileComments(
                    itemId, comment?.commentId, offset, depth, RATE_LIMIT
                )
        }
    }

    /**
     * The result is memoised in the extras under depthCacheKey, and root comments get 0. A reply
     * gets its parent's cached depth plus one, so the parent must be resolved first: a parent at
     * depth 1 gives its child 2, while an unresolved parent gives 0.
     */
    private suspend fun getDepth(cached: CachedObject): Int {
        val cachedDepth = cached.extra[depthCacheKey] as? Int
        if (cachedDepth != null) return cachedDepth

        val comment = cached.item as? DVNTComment ?: return 0

        val parentId = comment.parentId
        if (parentId == null) {
            cached.extra[depthCacheKey] = 0
            return 0
        }

        val parentDepth = CachedData.getCachedObject(parentId)?.extra?.get(depthCacheKey) as? Int
        val depth = parentDepth?.plus(1) ?: 0
        cached.extra[depthCacheKey] = depth
        return depth
    }

    /**
     * allowReplies feeds isRepliesCollapsed, index is stored as extra, and depthLimit becomes
     * indent. isNew is true when the commenter's name equals authorName.
     */
    private suspend fun parse(key: String, index: Int, allowReplies: Boolean = false, depthLimit: Int = 0): List<FeedData> {
        val cached = CachedData.getCachedObject(key) ?: return emptyList()

        val depth = getDepth(cached)

        val comment = cached.item as? DVNTComment ?: return emptyList()

        val highlightMode = cached.extra["highlight_mode"] as? HighlightMode ?: HighlightMode.NONE
        return CommentItem(
                comment = comment,
                depth = depth,
                isRepliesCollapsed = allowReplies,
                isSelected = this.comment?.commentId == comment.commentId,
                highlightMode = highlightMode,
                extra = index,
                isNew = comment.user.userName == authorName,
                indent = depthLimit
            ).parseComment(cacheKey)
    }

    override suspend fun loadRawData(offset: Int?): List<DVNTComment> {
        val raw = super.loadRawData(offset)

        // Walks the page in order so that each parent's depth is cached before its replies read
        // it.
        raw.forEach { comment: DVNTComment ->
            val cached = CachedData.getCachedObject(comment.commentId) ?: return@forEach
            getDepth(cached)
        }

        return raw
    }

    override suspend fun convert(list: List<DVNTComment>, offset: Int): List<FeedData> {
        // When comments are disabled, the only row is a lock empty state.
        if (metadata?.allowsComments == false) {
            return listOf(
                EmptyStateItem(
                    iconRes = R.drawable.actions_lock,
                    message = Res.getString(R.string.comments_disabled)
                )
            )
        }

        val data = ArrayList<FeedData>()

        // The header appears only on the first page, when posting is not allowed and the item has
        // premium data. An unrecognised premium type adds nothing.
        if (metadata != null && !metadata.canPostComment && offset == initialKey && premiumData != null) {
            val item = when (premiumData.type) {
                "paid" -> LockedHeaderItem(
                    message = Res.getString(R.string.comments_premium_paid_text)
                )
                "watchers" -> LockedHeaderItem(
                    user = metadata.author,
                    message = Res.getString(R.string.comments_premium_watchers_text),
                    showIcon = true
                )
                "privileged" -> LockedHeaderItem(
                    message = Res.getString(R.string.comments_premium_core_text)
                )
                else -> null
            }

            item?.let { data.add(it) }
        }

        // The focused comment leads the first page and is parsed with allowReplies set.
        if (offset == initialKey) comment?.let { comment ->
            data.addAll(parse(comment.commentId, offset, true))
        }


        // knownParents counts how many replies of each parent have been shown so far on this page.
        // lockedParents holds hidden comments, so their own replies are hidden too.
        val knownParents = mutableMapOf<String, Int>()
        val lockedParents = mutableSetOf<String>()

        // Top-level comments, and replies whose parent has show_all_replies set in its extras,
        // skip the per-parent limit.
        list.forEach { c ->
            val parentId = c.parentId

            // Main comments.
            if (parentId == null || (CachedData.getCachedObject(parentId)?.extra?.get("show_all_replies") as? Boolean) == true) {
                data.addAll(parse(c.commentId, offset))
                return@forEach
            }

            // Already locked.
            if (parentId in  lockedParents) {
                lockedParents.add(c.commentId)
                return@forEach
            }

            // No more than n comments deep.
            val depth = knownParents.getOrElse(parentId) { 0 }
            // A parent with replies a, b, c and d shows a, b and c (counts 0 to 2), and d hits 3
            // and is locked.
            if (depth >= 3) {
                lockedParents.add(c.commentId)
                return@forEach
            }

            var depthLimit = 0
            // Final depth offer see more if possible.
            if (depth + 1 == 3) {
                // The third shown reply carries the parent's remaining reply count. If parent P
                // has 5 replies, that gives 5 - 3 = 2. It uses the page's copy of P, or the
                // focused comment when P is that comment, and 0 if neither is found.
                depthLimit =
                    if (comment?.commentId != parentId) list.firstOrNull { it.commentId == parentId }?.repliesCount?.minus(3) ?: 0
                    else comment?.repliesCount?.minus(3) ?: 0
            }
            data.addAll(parse(c.commentId, offset, depthLimit = depthLimit))
            knownParents[parentId] = depth + 1
        }

        return data
    }

    override suspend fun readData(offset: Int): FeedResponse<Int, DVNTComment> {
        // When comments are disabled, no request is made and the response has a null next offset.
        if (metadata?.allowsComments == false) return FeedResponse(null, emptyList())

        val response = fetchResponse(offset)

        if (offset == initialKey) {
            // The total is written only for the first page and defaults to 0 when the response
            // omits it.
            CachedData.bundles[cacheKey] = BundleBuilder.bundleOf("total_count" to (response.total ?: 0))
        }

        Log.d(TAG, "Got comments from offset $offset (${response.result.size} items) from network.")
        return FeedResponse(response.nextOffset, response.result)
    }

    /**
     * commentId is also the key that parse and loadRawData use in CachedData.
     */
    override fun getItemKey(from: DVNTComment): String = from.commentId

    override fun createEmptyState(): FeedData = EmptyStateItem(
        message = Res.getString(R.string.comment_first)
    )

    override fun getAuthorName(from: DVNTComment): String? = null

    companion object {
        private const val TAG = "CommentsLoader"
        /**
         * Sent as the final argument of every comments request.
         */
        private const val RATE_LIMIT = 50
    }
}
