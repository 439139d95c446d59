/*
 * Loads one user status, turns it into a list of feed items for display and handles liking and
 * posting comments on it. statusRefresher drives the chain: each value re-runs the status query
 * with that value as the refresh flag, and each status emitted then rebuilds statusData. Comment
 * actions write to the comments repository and then push false into statusRefresher so the list is
 * rebuilt from existing data. The status id, the last loaded status and the focused comment id
 * live in the SavedStateHandle.
 */
package com.zenvovio.android.damobile.deviations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.comments.CommentsRepository
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.HighlightMode
import app.feed.item.LoadingItem
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StatusViewModel(
    private val repository: StatusRepository,
    private val commentsRepository: CommentsRepository,
    private val state: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Starts at true, so the first query is a refreshing one. Later pushes of false rebuild
     * without forcing a refresh.
     */
    private val statusRefresher = MutableLiveData(true)
    /**
     * Each emitted status is written back to "status_info", so a re-query after a push or a
     * restored process starts from the last known status.
     */
    val status: LiveData<DVNTUserStatus?> = statusRefresher
            .switchMap { refresh ->
                repository.observeUserStatus(
                        state["status_info"],
                        state["statusid"],
                        refresh,
                ).onEach { info ->
                    state["status_info"] = info
                }.asLiveData()
            }

    val focusedCommentId: String?
        get() = state["focused_comment_id"]

    fun clearFocusedComment() {
        state["focused_comment_id"] = null
    }

    /**
     * Holds -1 until a list arrives and then the comments header index, or -1 if there is none.
     */
    val focusedIndex = AtomicInteger(-1)

    /**
     * flatMapLatest cancels the previous load whenever status changes. A null status shows a
     * single loading item instead.
     */
    val statusData: LiveData<List<FeedData>> = status.asFlow()
            .flatMapLatest {
                if (it == null) {
                    flow { emit(listOf(LoadingItem(R.raw.refresh))) }
                } else {
                    repository.loadStatusData(it, statusRefresher.value ?: true)
                }
            }.onEach {
                // Position of the comments header, clamped to the last item
                val newFocused = it.indexOfFirst { data ->
                    data.feedItemType ==
                            FeedItemType.FULL_DEVIATION_COMMENT_HEADER
                }
                // For example, a header at index 3 of 10 items gives 3, and a list with no header
                // gives -1.
                focusedIndex.set(min(newFocused, it.size - 1))
            }
            .asLiveData()

    fun commentLikeChange(comment: DVNTComment) {
        viewModelScope.launch {
            // The callback only pushes false into statusRefresher, which rebuilds the list without
            // forcing a refresh.
            commentsRepository.toggleCommentLike(comment) {
                setStatusRefreshing(false)
            }
        }
    }

    /**
     * Sets the LiveData value directly, so it must be called on the main thread, as the coroutines
     * launched on viewModelScope here are.
     */
    fun setStatusRefreshing(refreshing: Boolean) {
        statusRefresher.value = refreshing
    }

    /**
     * Returns silently when no status is loaded or it has no id.
     */
    fun addNewComment(commentText: String) {
        val status = status.value ?: return
        val statusId = status.statusId ?: return
        val rootKey = CacheKeys.commentRootKey(
                itemId = statusId,
        )
        viewModelScope.launch {
            val (comment, errorRes) = commentsRepository
                    .addCommentToStatus(
                            statusId,
                            commentText,
                    )

            // On failure it shows the repository's error string, or the generic post error if none
            // was given, and leaves the cache untouched.
            if (comment == null) {
                Res.toastFormatted(errorRes ?: R.string.error_comment_post)
                return@launch
            }

            // showNew is true only when the commenter's user name equals the status author's.
            commentsRepository.addNewCommentToCache(
                    statusId,
                    rootKey,
                    comment,
                    0,
                    null,
                    0,
                    showNew = comment.user.userName == this@StatusViewModel.status
                            .value?.author?.userName,
            )

            // Mutates the count on the current status object in place rather than re-querying.
            this@StatusViewModel.status.value?.let {
                it.commentsCount = (it.commentsCount ?: 0) + 1
            }
            // Rebuilds the list with the new comment, waits 50 ms, then sets the comment's
            // highlight mode to NONE. After the delay set in resources it rebuilds again.
            setStatusRefreshing(false)
            delay(50L)
            commentsRepository.updateHighlightMode(
                    comment.commentId, HighlightMode.NONE
            )
            delay(
                    Res.getInteger(
                            R.integer.time_to_remove_focused_comment
                    ).toLong()
            )
            setStatusRefreshing(false)
        }
    }
}
