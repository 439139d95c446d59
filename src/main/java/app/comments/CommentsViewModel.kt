/*
 * Runs a paged comment thread for a deviation, a status or a user profile, and tracks the reply,
 * focus and posting state around it. Each value pushed into reloadTrigger runs the commentsFlow
 * pipeline. That pipeline may clear cached entries, then loads the parent item and saves it in
 * SavedStateHandle, then resolves a notification reply target. Last, it builds a new Pager and
 * keeps its CommentsLoader in commentThread. Later actions such as posting, liking, deleting and
 * focusing change repository caches, then call invalidate on that loader so the list is rebuilt.
 */
package app.comments

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.comments.TransitionType
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.HighlightMode
import app.feed.loaders.CommentsLoader
import app.feed.markup.MarkupBlockItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CommentsViewModel(
    private val deviationRepository: DeviationRepository,
    private val statusRepository: StatusRepository,
    private val commentsRepository: CommentsRepository,
    mobileLava: TopicEventBatcher,
    state: SavedStateHandle
) : BaseViewModel() {
    private val savedState = state
    private val lavaTracker = mobileLava
    var autoScroll: Boolean = false

    /**
     * Any value set here restarts the whole commentsFlow pipeline; flatMapLatest drops the
     * previous Pager and its loader.
     */
    private val reloadTrigger = MutableLiveData<Unit>()
    /**
     * Holds the comment found by the notification step; once it is non-null, that step is skipped
     * on later reloads, and it backs commentTarget when there is no root comment.
     */
    private val replyTarget = MutableLiveData<DVNTComment?>(null)
    private var deviationMetadata: DVNTDeviationMetadata? = null

    /**
     * Row the UI should move to: JUMP after posting or focusing, SMOOTH when a first reply target
     * is chosen.
     */
    var scrollTarget: Pair<FeedData, TransitionType>? = null
    val commentsFlow: LiveData<PagingData<FeedData>> = reloadTrigger.asFlow()
        .onEach {
            // The flag is reset before clearing, so the wipe happens on the next reload only;
            // removing the saved deviation and status makes the next step load them again.
            if (savedState.get<Boolean>("should_reset_cache") == true) {
                savedState["should_reset_cache"] = false
                commentsRepository.removeCommentFromCache(itemId)
                savedState.remove<DVNTDeviation>("deviation")
                savedState.remove<DVNTUserStatus>("status_info")
            }
        }
        .onEach {
            when (commentType) {
                CommentType.DEVIATION_COMMENT -> {
                    // A saved copy wins over the repository; a null or deleted deviation ends only
                    // this step, so counts and flags stay unchanged but the Pager is still built.
                    deviation = savedState["deviation"]
                        ?: deviationRepository.loadDeviation(itemId)
                    if (deviation == null || deviation?.isDeleted == true)
                        return@onEach
                    savedState["deviation"] = deviation
                    // These two flags feed postingEnabledLive: one from the deviation's
                    // allowsComments, the other from the metadata's canPostComment.
                    replyEnabledLive.value = deviation?.allowsComments == true
                    commentCountLive.value = deviation?.stats?.comments ?: 0
                    deviationMetadata = deviationRepository.getCachedMetadata(itemId)
                            ?: deviationRepository.loadMetadata(itemId)
                    keyboardEnabledLive.value = deviationMetadata?.canPostComment == true
                }

                CommentType.STATUS_COMMENT -> {
                    // Same pattern as deviations: a saved status is reused, and a null or deleted
                    // one ends this step.
                    userStatus = savedState["status_info"]
                        ?: statusRepository.loadUserStatus(itemId)
                    if (userStatus == null || userStatus?.isDeleted == true)
                        return@onEach
                    savedState["status_info"] = userStatus
                    commentCountLive.value = userStatus?.commentsCount ?: 0
                }

                CommentType.PROFILE_COMMENT -> {
                    // With no saved username the profile branch does nothing; the user id is
                    // loaded at most once and then kept in saved state.
                    username = savedState["username"]
                    username?.let {
                        userId = savedState["userid"]
                            ?: usersRepository.loadUserId(it).also { userId ->
                                savedState["userid"] = userId
                            }
                        val commentsKey = CacheKeys.commentRootKey(it)
                        // The count comes from the bundle cached under the profile's root key; if
                        // it is missing, loadRawData runs, its result is ignored, and the bundle
                        // is read again, with 0 as the fallback.
                        commentCountLive.value = CachedData.bundles[commentsKey]?.getInt("total_count")
                            ?: CommentsLoader(
                                commentsKey,
                                it,
                                CommentType.PROFILE_COMMENT
                            )
                                .loadRawData().let { CachedData.bundles[commentsKey]?.getInt("total_count") }
                                ?: 0
                    }
                }
            }
            // trackPageView sets this flag when contentId was still null; now that the item is
            // loaded, the deferred page view is sent.
            if (pendingFocusScroll) {
                trackPageView()
                pendingFocusScroll = false
            }
        }
        .onEach {
            // Runs only for notification links without a root comment, and only until a target has
            // been found.
            if (notificationCommentId == null || replyTarget.value != null || rootComment != null)
                return@onEach
            val comment = commentsRepository.getNotificationComment(queryId, notificationCommentId)
            replyTarget.value = comment
            // requestKeyboard stores false in this flag, so later passes read shouldOpenKeyboard
            // as false.
            if (shouldOpenKeyboard) {
                if (comment != null) {
                    // The notification comment is treated as a reply target at depth 0 on page 0.
                    applyReplyTarget(ReplyInfo(comment, 0, 0))
                }
                requestKeyboard()
            }
        }
        .flatMapLatest {
            // Each reload creates a new loader with pages of 30. It is stored in commentThread so
            // other methods can invalidate it. queryId and depthKey are read here, so they reflect
            // the current replyTarget.
            Pager(config = PagingConfig(pageSize = 30)) {
                CommentsLoader(queryId, itemId, commentType, depthCacheKey = depthKey).also { commentThread = it }
            }.flow
        }
        .asLiveData()
        .cachedIn(viewModelScope)

    /**
     * Null when no count source has a value, and commentCountText then yields an empty string.
     */
    private val commentCountLive = MutableLiveData<Int?>()
    val commentCount: LiveData<Int?>
        get() = commentCountLive
    val commentCountText
        get() = commentCountLive.value?.toString() ?: ""

    var deviation: DVNTDeviation? = null
    var userStatus: DVNTUserStatus? = null
    /**
     * Set when the screen shows the thread under one comment; it is part of queryId and takes
     * precedence over replyTarget in commentTarget.
     */
    private val rootComment: DVNTComment? = savedState["root_comment"]
    private var commentThread: CommentsLoader? = null
    var username: String? = null
    var userId: String? = null
    /**
     * Id of the comment just posted; clearHighlight resets its highlight mode once.
     */
    private var highlightedCommentId: String? = null

    private var pendingFocusScroll = false
    /**
     * 0 means the top level; addComment derives the depth of new comments from this value.
     */
    val threadLevel: Int = savedState.get<Int>("comment_thread_level") ?: 0
    /**
     * The !! makes construction fail when the saved state lacks the type or item id.
     */
    val commentType: CommentType = savedState.get<CommentType>("comment_type")!!
    val itemId: String = savedState.get<String>("comment_itemid")!!
    var commentItem: String? = savedState["comment_item"]

    private var replyEnabledLive = MutableLiveData(true)
    private var keyboardEnabledLive = MutableLiveData(true)
    /**
     * Recomputed whenever either flag changes; the user-session check is read only at those
     * moments.
     */
    val postingEnabledLive: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        fun updateCanPost() {
            value = replyEnabledLive.value == true
                    && keyboardEnabledLive.value == true
                    && DAMobileApplication.serviceLocator.apiClient.isUserSession()
        }
        addSource(replyEnabledLive) { updateCanPost() }
        addSource(keyboardEnabledLive) { updateCanPost() }
    }

    /**
     * Holds the row of the last comment deleted here.
     */
    private val focusedComment = MutableLiveData<CommentItem?>()
    val focusedCommentData: LiveData<CommentItem?>
        get() = focusedComment
    private val replyingTo = MutableLiveData<ReplyInfo?>()
    val replyingToData: LiveData<ReplyInfo?>
        get() = replyingTo
    val replyTargetData: LiveData<DVNTComment?>
        get() = replyTarget
    val biEventInfo get() = savedState.get<BiEvent.Info>("bi_event_info")
    val focusedCommentId get() = savedState.get<String?>("focused_comment_id")
    val savedReplyTarget get() = savedState.get<FeedData?>("comment_reply")
    val notificationCommentId get() = savedState.get<String?>("notification_comment_id")
    /**
     * A missing key counts as true; only an explicit false turns keyboard opening off.
     */
    val shouldOpenKeyboard
        get() = savedState.get<Boolean?>("should_open_keyboard") != false

    init {
        // Seeds the trigger so the pipeline runs as soon as commentsFlow is observed.
        reloadTrigger.value = Unit
        if (!DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
            requestKeyboard()
        }
    }

    /**
     * Returns a pair of the posted comment or null and an error string resource or null, which
     * addComment destructures; the reply target's id makes the post a reply.
     */
    private suspend fun postComment(body: String, replyTarget: DVNTComment?) = when (commentType) {
        CommentType.PROFILE_COMMENT -> commentsRepository.addCommentToUser(username ?: "", body, replyTarget?.commentId ?: "")
        CommentType.STATUS_COMMENT -> commentsRepository.addCommentToStatus(userStatus?.statusId ?: "", body, replyTarget?.commentId ?: "")
        CommentType.DEVIATION_COMMENT -> commentsRepository.addCommentToDeviation(deviation?.id ?: "", body, replyTarget?.commentId ?: "")
        else -> null to null
    }

    /**
     * Priority is deviation stats, then the status count, then the bundle cached under queryId;
     * the result is null when none of them is set.
     */
    private fun refreshCommentCount() {
        commentCountLive.value = deviation?.stats?.comments ?: userStatus?.commentsCount
        ?: CachedData.bundles[queryId]?.getInt("total_count")
    }

    /**
     * Sends one page-view event, and only when bi_event_info was provided; for profiles it also
     * reports whether userId matches the signed-in user's uuid.
     */
    private fun trackPageView() {
        // without a content id yet, the page view is sent once the content has loaded
        val contentUuid = contentId ?: let {
            pendingFocusScroll = true
            return
        }
        biEventInfo?.let {
            val uxEvent = UxEvent()
                .withView(it.view)
                .withComponent(it.component)
                .withAction(AppEvent.COMMENT_APP_PAGE_VIEW)
                .put("offset", threadLevel)
                .put("content_uuid", contentUuid)
            if (commentType == CommentType.PROFILE_COMMENT) {
                uxEvent.put("is_own_profile", BooleanConverter.toInt(userId == GlobalStateData.getUserUuid()))
            }
            lavaTracker.send(uxEvent.build())
        }
    }

    /**
     * A target equal to the current one (compared by comment, depth and page) is ignored. When
     * feedData's name matches the saved reply row, that saved row is cleared. The repository
     * learns the old and new comment before replyingTo changes. The scroll happens only for the
     * first target, so switching targets does not jump.
     */
    private fun applyReplyTarget(reply: ReplyInfo?, feedData: FeedData? = null) {
        val firstReply = replyingTo.value == null
        if (replyingTo.value == reply)
            return
        if (feedData?.name == savedReplyTarget?.name) {
            savedState["comment_reply"] = null
        }
        viewModelScope.launch {
            commentsRepository.updateReplyingTo(replyingTo.value?.comment, reply?.comment)
            replyingTo.value = reply
            if (feedData != null && firstReply) {
                scrollTarget = Pair(feedData, TransitionType.SMOOTH)
            }
            commentThread?.invalidate()
        }
    }

    /**
     * Cache key of this thread; it differs per root comment and per notification comment, so each
     * gets its own stream.
     */
    private val queryId
        get() = CacheKeys.commentRootKey(itemId, rootComment?.commentId, notificationCommentId)

    /**
     * Null only for a profile whose userId is not loaded yet.
     */
    private val contentId
        get() = when (commentType) {
            CommentType.PROFILE_COMMENT -> userId
            CommentType.STATUS_COMMENT -> itemId
            CommentType.DEVIATION_COMMENT -> itemId
        }

    /**
     * For a notification thread whose target id is c1 this yields "depthc1"; otherwise it is just
     * "depth".
     */
    private val depthKey
        get() = "depth" + (if (notificationCommentId != null) commentTarget?.commentId else "")

    private val commentTarget
        get() = rootComment ?: replyTarget.value

    /**
     * Falls back from deviation author to status author to profile username, then to an empty
     * string.
     */
    val authorName: String get() = deviation?.author?.userName ?: userStatus?.author?.userName ?: username ?: ""

    fun refresh() {
        refreshCommentCount()
        trackPageView()
    }

    fun requestKeyboard() {
        savedState["should_open_keyboard"] = false
    }

    /**
     * The key and root id are captured before clearing; the trigger fires only after the stream is
     * cleared, so the new Pager starts from an empty stream.
     */
    fun reload() {
        viewModelScope.launch {
            val queryId = queryId
            val commentId = rootComment?.commentId
            commentsRepository.clearStream(queryId, commentId)
            reloadTrigger.value = Unit
        }
    }

    /**
     * Evicts the deviation from the repository cache, then reruns the pipeline.
     */
    fun removePremium() {
        viewModelScope.launch {
            deviation?.id?.let {
                deviationRepository.evictFromCache(it)
            }
            reloadTrigger.value = Unit
        }
    }

    fun clearFocusedComment() {
        focusedComment.value = null
    }

    /**
     * Accepts a comment row or a markup block wrapping one; anything else, or null, clears the
     * reply target.
     */
    fun setReplyingTo(feedData: FeedData?) {
        val commentInfo = feedData as? CommentItem ?: (feedData as? MarkupBlockItem)?.feedData as? CommentItem
        applyReplyTarget(commentInfo?.let { ReplyInfo(it.comment, it.depth, it.data) }, feedData)
    }

    fun addComment(body: String) {
        // replies sit one level below their target; a nested thread starts three levels per thread level down
        val targetDepth = when {
            replyingTo.value != null -> replyingTo.value!!.depth + 1
            notificationCommentId != null -> 1
            else -> if (threadLevel <= 0) 0 else threadLevel * 3 + 1
        }
        // The reply's page is used first, then the loader's initial key, then 0.
        val stream = replyingTo.value?.page ?: commentThread?.initialKey ?: 0
        // A reply goes under its comment; otherwise the post goes under the root or notification
        // target, or stays top level when both are null.
        val target = replyingTo.value?.comment ?: commentTarget
        // Clears any earlier highlight before the new comment gets one.
        clearHighlight()
        // An error resource is shown as a toast, and a null comment ends the flow there.
        flow { emit(postComment(body, target)) }
            .onEach { (_, errorRes) -> errorRes?.let { Res.toastFormatted(it) } }
            .map { it.first }
            .filterNotNull()
            .onEach {
                // Counts are raised locally, not refetched; for profiles the cached bundle count
                // is incremented and written back, and the bundle is created if it is absent.
                deviation?.stats?.apply { comments = (comments ?: 0) + 1 }
                userStatus?.apply { commentsCount = (commentsCount ?: 0) + 1 }
                val commentCount = username?.let {
                    val commentsKey = CacheKeys.commentRootKey(it)
                    val bundle = CachedData.bundles[commentsKey] ?: Bundle()
                    val count = bundle.getInt("total_count") + 1
                    bundle.putInt("total_count", count)
                    CachedData.bundles.put(commentsKey, bundle)
                    count
                }
                commentCountLive.value = deviation?.stats?.comments ?: userStatus?.commentsCount ?: commentCount
            }
            .map { comment ->
                highlightedCommentId = comment.commentId
                // Inserts the new comment into the cached stream at targetDepth under its target;
                // the returned row becomes the scroll target.
                commentsRepository.addNewCommentToCache(itemId, queryId, comment, targetDepth, target, stream, depthKey)
            }
            .onEach {
                scrollTarget = Pair(it, TransitionType.JUMP)
                commentThread?.invalidate()
                delay(Res.getInteger(R.integer.time_to_remove_focused_comment))
            }
            .catch {
                clearHighlight()
                commentThread?.invalidate()
            }
            .launchIn(viewModelScope)
    }

    /**
     * The field is cleared first, so each id is reset at most once; GlobalScope keeps the update
     * from being cancelled with viewModelScope.
     */
    fun clearHighlight() {
        val commentId = highlightedCommentId ?: return
        highlightedCommentId = null
        GlobalScope.launch {
            commentsRepository.updateHighlightMode(commentId, HighlightMode.NONE)
        }
    }

    /**
     * On failure only a toast is shown; on success the comment is hidden locally, kept as
     * focusedComment, and the list is rebuilt.
     */
    fun deleteComment(commentFeedData: CommentItem) {
        viewModelScope.launch {
            val result = commentsRepository.deleteComment(commentFeedData.comment.commentId)
            if (!result.isSuccess) {
                Res.toastFormatted(R.string.error_delete_comment)
                return@launch
            }
            commentsRepository.hideComment(commentFeedData.comment)
            focusedComment.value = commentFeedData
            commentThread?.invalidate()
        }
    }

    /**
     * Invalidation is passed as a callback, so the repository decides when the list is rebuilt.
     */
    fun featureComment(commentFeedData: CommentItem) {
        val comment = commentFeedData.comment
        viewModelScope.launch {
            commentsRepository.toggleCommentFeatured(comment) { commentThread?.invalidate() }
        }
    }

    /**
     * Same callback pattern as featureComment, with the like toggle.
     */
    fun likeComment(commentFeedData: CommentItem) {
        val comment = commentFeedData.comment
        viewModelScope.launch {
            commentsRepository.toggleCommentLike(comment) { commentThread?.invalidate() }
        }
    }

    /**
     * Fetches more replies for this comment into the cache, then rebuilds the list.
     */
    fun handleFeedData(commentFeedData: CommentItem) {
        viewModelScope.launch {
            commentsRepository.loadMoreReplies(commentFeedData.comment)
            commentThread?.invalidate()
        }
    }

    /**
     * The failure message depends on whether a user session exists.
     */
    fun reportComment(commentFeedData: CommentItem) {
        viewModelScope.launch {
            val response = commentsRepository.reportComment(commentFeedData.comment.commentId)
            if (response.isSuccess) {
                GlobalStateData.messageEvents.postValue(GlobalStateData.GlobalMessage(message = Res.getString(R.string.comment_report_success)))
            } else if (!DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
                Res.toastFormatted(R.string.login_required)
            } else {
                Res.toastFormatted(R.string.error_report_comment)
            }
        }
    }

    /**
     * Restores the comment on the server and unhides it locally without checking the restore
     * result, then rebuilds the list.
     */
    fun undeleteComment(commentFeedData: CommentItem) {
        viewModelScope.launch {
            commentsRepository.undeleteComment(commentFeedData.comment.commentId)
            commentsRepository.clearHiddenComment(commentFeedData.comment)
            commentThread?.invalidate()
        }
    }

    /**
     * The saved focused id is cleared first, so it is used only once even when feedData is not a
     * comment.
     */
    fun focusComment(feedData: FeedData?) {
        savedState["focused_comment_id"] = null
        if (feedData == null) return
        val commentInfo = feedData as? CommentItem ?: (feedData as? MarkupBlockItem)?.feedData as? CommentItem
        commentInfo?.apply {
            viewModelScope.launch {
                // The row is marked FOCUSED and drawn, reset to NONE after 50 ms in the cache, and
                // shown again after the configured interval.
                commentsRepository.updateHighlightMode(comment.commentId, HighlightMode.FOCUSED)
                scrollTarget = Pair(feedData, TransitionType.JUMP)
                commentThread?.invalidate()
                delay(50)
                commentsRepository.updateHighlightMode(comment.commentId, HighlightMode.NONE)
                delay(Res.getInteger(R.integer.time_to_remove_focused_comment))
                commentThread?.invalidate()
            }
        }
    }
}
