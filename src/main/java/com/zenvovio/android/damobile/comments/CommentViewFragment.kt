/*
 * Shows a paged comment thread and an input for posting, driven by a CommentsViewModel built from
 * the fragment's arguments. onCreateView sets up the list adapter and the toolbar and
 * thread-navigation buttons. It also wires the reply banner, the send button and the observers
 * that push view-model state into the views. Taps in the list arrive through clickListener as
 * FeedAction values and become view-model calls or a move to a deeper thread level. Every paging
 * load-state change retries a pending scroll target and a saved comment focus. binding is non-null
 * only between onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.comments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.LinearLayoutManager
import app.comments.CommentsViewModel
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.ui.binding.ViewCommentBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import ui.imagepicker.BaseFragment

/**
 * The comments of a deviation, a status or a profile (R.id.commentViewFragment): the paged
 * thread, the reply target and the comment input. A thread level above 0 shows the replies of
 * one comment.
 */
class CommentViewFragment : BaseFragment() {

    /**
     * Built lazily by ViewModelFactory from this fragment and its arguments, and scoped to the
     * fragment rather than its view.
     */
    private val viewModel: CommentsViewModel by viewModels { ViewModelFactory(this, arguments) }

    private var binding: ViewCommentBinding? = null

    /**
     * The lambda returns true when it handles the action. For the `?.let { … } != null` cases it
     * returns false when the args carry no CommentItem.
     */
    private val clickListener = FeedViewClickListener { self, action, view, args ->
        val commentItem = args?.getSerializable("comment_item") as? CommentItem
        when (action) {
            FeedAction.COMMENT_LIKE -> commentItem?.let { viewModel.likeComment(it) } != null
            FeedAction.COMMENT_REPLY -> {
                // A feed_data entry in the args takes precedence over the comment item as the
                // reply target.
                viewModel.setReplyingTo(args?.getSerializable("feed_data") as? FeedData ?: commentItem)
                KeyboardUtils.showKeyboard(binding?.inlineComment)
                true
            }
            FeedAction.COMMENT_MORE_ACTION -> {
                // With no args the action is reported unhandled and no menu is shown.
                DeviationUtils.showCommentMenu(view, canModerate(), args ?: return@FeedViewClickListener false, self)
                true
            }
            FeedAction.COMMENT_FEATURED -> commentItem?.let { viewModel.featureComment(it) } != null
            FeedAction.COMMENT_REPORT -> commentItem?.let { viewModel.reportComment(it) } != null
            FeedAction.COMMENT_DELETE -> commentItem?.let { viewModel.deleteComment(it) } != null
            FeedAction.COMMENTS_SHOW_MORE -> commentItem?.let { viewModel.handleFeedData(it) } != null
            // The block call is given viewModel.reload as its callback.
            FeedAction.BLOCK_USER -> commentItem?.let { viewModel.blockUser(it.comment.user) { viewModel.reload() } } != null
            FeedAction.WATCH -> (args?.getSerializable("user") as? DVNTUser)?.let {
                viewModel.watchUser(it) { viewModel.removePremium() }
            } != null
            FeedAction.OPEN_COMMENTS -> {
                // Without a root_comment the action is unhandled. With one, the comments open one
                // thread level deeper, rooted at that comment, for the same deviation, status or
                // user.
                val rootComment = args?.getParcelable<DVNTComment>("root_comment") ?: return@FeedViewClickListener false
                NavigationUtilsKt.openComments(
                    context,
                    viewModel.biEventInfo,
                    deviation = viewModel.deviation,
                    status = viewModel.userStatus,
                    userId = viewModel.userId,
                    userName = viewModel.username,
                    rootComment = rootComment,
                    threadLevel = viewModel.threadLevel + 1,
                    openKeyboard = false
                )
                true
            }
            else -> false
        }
    }

    /**
     * Created with the fragment, not the view, and given the view-lifecycle LiveData; its
     * load-state listener is removed in onDestroyView.
     */
    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, clickListener)

    /**
     * Runs on each load-state change, because the row a scroll or focus waits for may only exist
     * after a later page loads.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = {
        scrollToTarget()
        focusSavedComment()
    }

    /**
     * The owner of the deviation, status or profile may feature and delete any comment.
     */
    private fun canModerate(): Boolean = MatureSettings.matchesUser(viewModel.authorName)

    private fun scrollToTarget() {
        // scrollTarget is cleared only after its row is found in the adapter, so a target not
        // loaded yet is retried on the next load-state change.
        val (target, transition) = viewModel.scrollTarget ?: return
        val index = adapter.indexOfFeedData(target) ?: return
        viewModel.scrollTarget = null
        val recyclerView = binding?.recyclerView ?: return
        when (transition) {
            // JUMP puts the target row at the top of the list at once; SMOOTH animates it into
            // view.
            TransitionType.JUMP -> (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
            TransitionType.SMOOTH -> recyclerView.smoothScrollToPosition(index)
        }
    }

    private fun focusSavedComment() {
        // Returns quietly until the saved comment's row has loaded; each later load-state change
        // tries again.
        val commentId = viewModel.focusedCommentId ?: return
        val item = adapter.indexOfId(commentId)?.let { adapter.getItemAt(it) } ?: return
        viewModel.focusComment(item)
    }

    private fun sendComment() {
        val input = binding?.inlineComment ?: return
        // The text is handed to the view model before the input is cleared. Clearing it also hides
        // the send button through the text watcher.
        viewModel.addComment(input.text.toString())
        input.setText("")
        viewModel.setReplyingTo(null)
        input.hideKeyboardForView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val xml = ViewCommentBinding.inflate(inflater, container, false)
        binding = xml

        xml.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, rows change without animation.
        xml.recyclerView.itemAnimator = null
        // The adapter is joined with skeleton rows; the callback passed stops the pull-to-refresh
        // spinner.
        xml.recyclerView.adapter = adapter.concatWithSkeleton { xml.refreshLayout.isRefreshing = false }
        xml.refreshLayout.setOnRefreshListener { viewModel.reload() }

        xml.toolbarIcon.setOnClickListener { activity?.onBackPressed() }
        xml.threeDots.visibility = View.GONE
        // Reply threads can go one level up, or back to the whole list.
        xml.toParentButton.visibility = if (viewModel.threadLevel > 0) View.VISIBLE else View.GONE
        xml.toParentButton.setOnClickListener { activity?.onBackPressed() }
        // backToAllButton is shown only from level 2, because at level 1 toParentButton already
        // returns to the whole list. At level 3 it presses back three times.
        xml.backToAllButton.visibility = if (viewModel.threadLevel > 1) View.VISIBLE else View.GONE
        xml.backToAllButton.setOnClickListener { repeat(viewModel.threadLevel) { activity?.onBackPressed() } }

        xml.closeReplyButton.setOnClickListener { viewModel.setReplyingTo(null) }
        xml.inlineSendButton.setOnClickListener { sendComment() }
        // Hidden until the watcher below sees non-blank text.
        xml.inlineSendButton.visibility = View.GONE
        xml.inlineComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The send button is shown only while the input has text.
            override fun afterTextChanged(s: Editable?) {
                binding?.inlineSendButton?.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        })

        adapter.addLoadStateListener(loadStateListener)
        // Each new paging value is submitted with the fragment's lifecycle.
        viewModel.commentsFlow.observe(viewLifecycleOwner) { adapter.submitData(lifecycle, it) }
        viewModel.commentCount.observe(viewLifecycleOwner) {
            // The title takes its text from commentCountText rather than the observed value.
            xml.toolbarTitle.text = Res.getString(R.string.comments_title, viewModel.commentCountText)
        }
        viewModel.postingEnabledLive.observe(viewLifecycleOwner) {
            xml.newCommentLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.replyingToData.observe(viewLifecycleOwner) { reply ->
            xml.replyCommentLayout.visibility = if (reply == null) View.GONE else View.VISIBLE
            xml.replyTo.text = reply?.let { Res.getString(R.string.comment_replying_to, it.comment.user.userName) }
        }
        // A deleted comment offers an undo.
        viewModel.focusedCommentData.observe(viewLifecycleOwner) { deleted ->
            deleted ?: return@observe
            // The focused comment is cleared before the message is posted. The undo action keeps
            // its own reference to the deleted comment.
            viewModel.clearFocusedComment()
            GlobalStateData.messageEvents.value = GlobalStateData.GlobalMessage(
                message = Res.getString(R.string.comment_deleted),
                actionLabel = Res.getString(R.string.undo),
                action = { viewModel.undeleteComment(deleted) }
            )
        }
        // Brings back a reply target the view model kept.
        viewModel.savedReplyTarget?.let { viewModel.setReplyingTo(it) }
        // A comment typed inline on a feed arrives as comment_item and waits in the input.
        viewModel.commentItem?.let {
            xml.inlineComment.setText(it)
            // Set to null after use so the text is put into the input only once, not again if the
            // view is rebuilt.
            viewModel.commentItem = null
        }
        if (viewModel.shouldOpenKeyboard) {
            viewModel.requestKeyboard()
            xml.inlineComment.requestFocus()
            KeyboardUtils.showKeyboard(xml.inlineComment)
        }
        return xml.root
    }

    override fun onResume() {
        super.onResume()
        // The thread is refreshed each time the fragment resumes.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // The keyboard is hidden and the listener removed while binding is still set; after this
        // line nothing may read the old views.
        binding?.inlineComment.hideKeyboardForView()
        adapter.removeLoadStateListener(loadStateListener)
        binding = null
        super.onDestroyView()
    }
}
