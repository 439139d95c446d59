package app.comments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.Res.toastFormatted
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import app.feed.item.CommentItem
import app.feed.item.FeedData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.feed.loaders.CommentsLoader

/**
 * Reading itemId or username before the matching setter has run throws, because both use !! on
 * fields that start null.
 */
class CommentsViewModel : ViewModel() {
    private var commentsRepository = CommentsRepository()
    private var currentComment: DVNTComment? = null
    private var highlightedCommentId: String? = null

    private var _itemId: String? = null
    val itemId get() = _itemId!!

    var notificationCommentId: String? = null
    private var _username: String? = null
    val username get() = _username!!
    var userStatus: ExtendedStatus? = null
    var authorName: String? = null
    var deviation: ExtendedDeviation? = null

    private var deviationPager = MutableStateFlow(0)
    private var deviationMetadata: Map<String?, Metadata>? = null
    private var depthKey: String? = null
    private var commentThread: PagingSource<Int, FeedData>? = null
    private var userCommentsPager = MutableStateFlow(0)
    private var queryId: String? = null
    val commentType: CommentType
        get() = getCommentTypeFromId(queryId)

    /**
     * A new pager value restarts the cache load, and the mapping step records queryId, which
     * commentType and addComment read.
     */
    private var deviationComments = deviationPager.flatMapLatest {
        flowOfIO {
            commentsRepository.getCommentsCacheFromDeviationId(itemId).map {
                queryId = it.first
                it.second
            }

        }
    }.setInvalidationAction {
        commentThread?.invalidate()
    }.initialize()

    private var userComments = userCommentsPager.flatMapLatest {
        flowOfIO {
            commentsRepository.getCommentsCacheFromUser(username).map {
                Pair(it, null)
            }
        }
    }.setInvalidationAction {
        commentThread?.invalidate()
    }.initialize()

    fun addComment(commentBody: String, parent: DVNTComment?, depth: Int, page: Any?): Flow<CommentItem> {
        return commentsRepository.addNewComment(itemId, commentBody, parent)
            .onEach {
                if (it.first == null) {
                    toastFormatted(it.second ?: R.string.error_comment_post)
                }
            }.map {
                it.first
            }.map { comment ->
                val commentItem = commentsRepository.addNewCommentToCache(
                    itemId,
                    queryId,
                    comment,
                    depth,
                    parent,
                    page,
                    depthKey,
                    comment.user?.userName == authorName,
                    notificationCommentId != null
                )
                // The posted comment becomes the highlighted one.
                highlightedCommentId = comment.commentId
                commentItem
            }
    }

    /**
     * deviationPager is a StateFlow, so emitting 1 again when it already holds 1 does not restart
     * the chain.
     */
    fun setDeviationId(itemId: String, notificationId: String?) {
        _itemId = itemId
        this.notificationCommentId = notificationId
        deviationPager.tryEmit(1)
    }

    fun setUser(username: String) {
        _username = username
        userCommentsPager.tryEmit(1)
    }

    fun setStatus(extendedStatus: ExtendedStatus, notificationId: String?) {
        this.userStatus = extendedStatus
        this._itemId = extendedStatus.dvntStatus.statusId
        this.authorName = extendedStatus.dvntStatus.author?.userName
        this.notificationCommentId = notificationId
        deviationPager.tryEmit(1)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun setDeviation(deviation: ExtendedDeviation, notificationId: String?) {
        this.deviation = deviation
        this._itemId = deviation.dvntDeviation.deviationId
        this.authorName = deviation.dvntDeviation.author?.userName
        this.notificationCommentId = notificationId
        deviationPager.tryEmit(1)
        addJob {
            this@CommentsViewModel::deviationMetadata.asSuspendedValue()?.let {
                // Manually retrigger the paging source creation
                deviationPager.emit(deviationPager.value)
            }
        }
    }

    /**
     * Flags the parent's cached metadata, then invalidates the current source so the next loader
     * can read the flag.
     */
    fun showMoreComments(commentItem: CommentItem) {
        viewModelScope.launch {
            CachedData.getCachedObject(commentItem.comment.parentId ?: "")
                ?.metadata
                ?.put("show_all_replies", true)
            commentThread?.invalidate()
        }
    }

    val invalidatePage: () -> Unit = {
        commentThread?.invalidate()
    }

    /**
     * This block runs in declaration order, after deviationComments, so it sees that flow already
     * built.
     */
    init {
        CachedData.mapCachedDataStatus<Pair<String?, DVNTCommentThread?>>(deviationComments)
            .onEach {
                if (it is CachedStatus.Success) {
                    // The comment a notification points to is highlighted only after the cache
                    // load succeeds.
                    notificationCommentId?.let {
                        highlightedCommentId = it
                    }
                }
                it.toCommentItemStatus()
            }
            .initialize()
    }



    private var commentItems = deviationComments.flatMapLatest {
        flowOfIO { it.second?.toCommentItems()?.toMap(this@CommentsViewModel) }
    }.initialize()

    fun getCommentsPagingSource(offset: Int?, amount: Int?): PagingSource<Int, FeedData> {
        // The loader is given the deviation first, then the status, then the username. If none of
        // the three is set, username throws.
        return CommentsLoader(
            queryId,
            deviation ?: userStatus ?: username,
            commentType,
            currentComment,
            deviationMetadata,
            depthKey
        ).also {
            // The newest source is kept so that invalidatePage and showMoreComments invalidate the
            // one in use.
            commentThread = it
        }
    }

    /**
     * Wraps invalidatePage as a Function0 so it can be passed to setInvalidationAction.
     */
    inner class PagerAction() : Function0<Unit> {
        override fun invoke() {
            invalidatePage()
        }
    }

    val pagingAction = PagerAction()
    var comments = deviationPager.flatMapLatest {
        flow<PagingData<FeedData>> {
            // Clear the list with an empty page before the new pager starts loading
            emit(PagingData.empty())
            delay(50)
            // Loads pages of 50 items.
            emitAll(Pager(PagingConfig(50)) {
                CommentsLoader(
                    queryId,
                    deviation ?: userStatus ?: username,
                    commentType,
                    currentComment,
                    deviationMetadata,
                    depthKey
                ).also {
                    commentThread = it
                }
            }.flow)
        }
    }.setInvalidationAction(pagingAction).initialize()
}
