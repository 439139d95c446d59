/*
 * Shows one status post with its comment feed in a RecyclerView, driven by a StatusViewModel built
 * from repositories that share the application's API client, plus the fragment arguments.
 * onCreateView inflates the binding and subscribes to the view model's status, feed list and
 * user-state data and to the global keyboard flag. onViewCreated then attaches the adapter and
 * wires the inline comment box. Feed item clicks reach the adapter's listener, which dispatches on
 * the action type to navigation, view model calls or the comment input. A missing or deleted
 * status shows a toast and leaves the screen.
 */
package com.zenvovio.android.damobile.deviations

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.kt_utils.startSmoothScrollSafely
import com.zenvovio.android.damobile.util.HapticUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.SlideDirection
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.comments.CommentsRepository
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.adapter.PagedFeedAdapter
import app.ui.binding.FragmentDeviationBinding
import ui.imagepicker.BaseFragment

class StatusFragment : BaseFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the helper methods reach views through
     * safe calls, so a click or callback that arrives after the view is destroyed does nothing.
     */
    private var binding: FragmentDeviationBinding? = null

    /**
     * Built lazily on first access, so the arguments bundle is read when the fragment first
     * touches the view model, not at construction.
     */
    private val viewModel by viewModels<StatusViewModel> {
        val client = DAMobileApplication.serviceLocator.apiClient
        StatusViewModelFactory(
            repository = StatusRepository(client),
            commentsRepository = CommentsRepository(client),
            owner = this,
            bundle = arguments
        )
    }

    // Scrolls the target item so that it ends at the bottom edge of the list.
    private val smoothScroller: RecyclerView.SmoothScroller by lazy {
        // Lazy because the fragment has no context while its fields are being initialized.
        object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_END
            }
        }
    }

    /**
     * The listener returns true when it handles an action and false for unknown actions or when
     * the bundle lacks the expected payload.
     */
    private val adapter = PagedFeedAdapter(viewLifecycleOwnerLiveData, FeedViewClickListener() { _, type, view, bundle ->
        fun getStatusInfo() = bundle?.getSerializable("status_info") as? DVNTUserStatus
            ?: viewModel.status.value

        // Status info comes from the bundle's "status_info" entry when it holds a DVNTUserStatus;
        // otherwise the view model's current status is used.
        when (type) {
            FeedAction.CLICK_COMMENT -> {
                val statusInfo = getStatusInfo()
                NavigationUtilsKt.openComments(context, BiEvent.Info(Screen.SUBMISSION, Component.STATUS),
                    status = statusInfo, focusedCommentId = bundle?.getString("comment_itemid"))
                true
            }
            FeedAction.OPEN_COMMENTS -> {

                // For example, with "comment_button_click" set to true, openKeyboard is false;
                // when the key or the bundle is missing, this is false and the comments open with
                // the keyboard.
                val must_scroll = bundle?.getBoolean("comment_button_click", false) ?: false

                val statusInfo = getStatusInfo()
                NavigationUtilsKt.openComments(
                    context, BiEvent.Info(Screen.SUBMISSION, Component.STATUS),
                    status = statusInfo,
                    focusedCommentId = bundle?.getString("comment_itemid"),
                    openKeyboard = must_scroll.not()
                )
                true
            }
            FeedAction.BLOCK_USER -> {
                    // Blocking the status author leaves the screen, because the status can no
                    // longer be shown; blocking anyone else only clears the refreshing flag.
                    getStatusInfo()?.author?.let { author ->
                        viewModel.blockUser(author) {
                            val status_author = viewModel.status.value?.author
                            if (author.userName == status_author?.userName) {
                                // The back press is posted to the main looper, so it runs on the
                                // UI thread whichever thread calls the block callback.
                                Handler(Looper.getMainLooper()).post {
                                    this.activity?.onBackPressed()
                                }
                            } else {
                                viewModel.setStatusRefreshing(false)
                            }
                        }
                    }
                true

            }
            FeedAction.NEW_COMMENT -> {
                openCommentInput()
                true
            }
            FeedAction.COMMENT_REPLY -> {
               // Without a feed item in the bundle or a loaded status, the action is reported as
               // unhandled.
               val feedData =  bundle?.getSerializable("feed_data") as? FeedData ?: return@FeedViewClickListener false
                viewModel.status.value?.let {
                    NavigationUtilsKt.openComments(context, BiEvent.Info(Screen.SUBMISSION, Component.STATUS),status = it, commentReply =  feedData)
                } ?: return@FeedViewClickListener false
                return@FeedViewClickListener true
            }
            FeedAction.COMMENT_LIKE -> {
                val commentItem = bundle?.getSerializable("comment_item") as? CommentItem
                    ?: return@FeedViewClickListener false

                // Gives haptic feedback before the like state changes in the view model.
                HapticUtils.vibrate2()
                viewModel.commentLikeChange(commentItem.comment)
                true
            }
            FeedAction.WATCH -> {
                val user = bundle?.getSerializable("user") as? DVNTUser ?: return@FeedViewClickListener false
                viewModel.watchUser(user)
                true
            }
            else -> {
                false
            }
        }
    })

    /**
     * The author name and the avatar both open the same profile; the watch button toggles watching
     * this user through the view model.
     */
    private fun bindUser(dvntUser: DVNTUser) {
         binding?.authorName?.text =
                TextSpans.buildUserLabel(activity, dvntUser, false, binding?.authorName?.typeface)

        ImageLoadUtils.loadUri(binding?.authorAvatar?.root, Uri.parse(dvntUser.userAvatarUrl))

        binding?.watchButton?.bind(dvntUser) {
            viewModel.watchUser(dvntUser)
        }
        binding?.authorName?.setOnClickListener {
            NavigationUtilsKt.openProfile(activity, dvntUser.userName)
        }
        binding?.authorAvatar?.root?.setOnClickListener {
            NavigationUtilsKt.openProfile(activity, dvntUser.userName)
        }

    }

    /**
     * Does nothing unless the host is HomeActivity. Resize mode makes the keyboard shrink the
     * layout instead of covering the input, and the input is cleared on each open.
     */
    private fun openCommentInput() {
        (activity as? HomeActivity)?.let {
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            it.updateBottomBarVisibility(false)
            binding?.newComment?.root?.visibility = View.VISIBLE
            binding?.newComment?.inlineComment?.setText("")
            KeyboardUtils.showKeyboard(binding?.newComment?.inlineComment)
        }
    }

    /**
     * More options hands the current status to the adapter's click listener as a
     * CLICK_MORE_ACTION, with the is_full_deviation flag set to true; nothing happens until a
     * status is loaded.
     */
    private fun bindNavigationButtons(){
        binding?.backButton?.setOnClickListener {
            this.activity?.onBackPressed()
        }
        binding?.moreOptions?.setOnClickListener {
            viewModel.status.value?.let { status ->
                adapter.clickListener.onClick(FeedAction.CLICK_MORE_ACTION, it, bundleOf(
                    "status_info" to status,
                    "is_full_deviation" to true
                ))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val xml = FragmentDeviationBinding.inflate(inflater, container, false)
        binding = xml

        // Marks the status as refreshing before the observer is attached.
        viewModel.setStatusRefreshing(true)
        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status == null || status.isDeleted == true) {
                // Deferred with launchWhenCreated and a main-looper post, so the toast and back
                // press run after the current observer dispatch ends.
                lifecycleScope.launchWhenCreated {
                    Handler(Looper.getMainLooper()).post {
                        val message = if (status?.isDeleted == true)
                            R.string.error_no_status
                        else R.string.error_status_fail
                        activity?.let {
                            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                            it.onBackPressed()
                        }
                    }
                }
            } else {
                bindUser(status.author)
                // With a focused comment (a link to it), the comments open right away with no slide
                // animation, and the focused comment is cleared only after that.
                if (viewModel.focusedCommentId != null) {
                    lifecycleScope.launchWhenCreated {
                        Handler(Looper.getMainLooper()).post {
                            NavigationUtilsKt.openComments(context, BiEvent.Info(Screen.SUBMISSION, Component.STATUS),
                                status = status, focusedCommentId = viewModel.focusedCommentId, slidingType = SlideDirection.NONE)
                            viewModel.clearFocusedComment()
                        }
                    }
                }
            }
        }

        viewModel.statusData.observe(viewLifecycleOwner) {
            // Each new list from the view model replaces the adapter's content.
            adapter.submitList(it)
        }

        // A user-state change rebinds the author's watch button and redraws every row, since any
        // row may show that state.
        viewModel.userStates.observe(viewLifecycleOwner) {
            val author = viewModel.status.value?.author
            if (author != null) {
                xml.watchButton.bind(author) {
                    viewModel.watchUser(author)
                }
            }
            adapter.notifyDataSetChanged()
        }

        // When the keyboard shows, the bottom bar hides and the list scrolls so the focused item
        // ends at the bottom edge; when the keyboard hides, the inline comment box collapses.
        GlobalStateData.keyboardLive.observe(viewLifecycleOwner) { isKeyboardVisible ->
            (activity as? HomeActivity)?.updateBottomBarVisibility(!isKeyboardVisible)
            if (isKeyboardVisible) {
                smoothScroller.targetPosition = viewModel.focusedIndex.get()
                // Posted, so the scroll starts after the list has been laid out again at its
                // resized height.
                xml.deviationRecyclerView.post {
                    xml.deviationRecyclerView.layoutManager?.let {
                        it.startSmoothScrollSafely(smoothScroller)
                    }
                }
            } else {
                xml.newComment.root.visibility = View.GONE
            }
        }
        return xml.root
    }

    /**
     * Dropping the binding here lets the destroyed view be released while the fragment itself
     * stays alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is already set by onCreateView, so this block runs.
        binding?.let { binding ->
            binding.deviationRecyclerView.itemAnimator = null
            binding.deviationRecyclerView.adapter = adapter
            binding.deviationRecyclerView.itemAnimator = null
            binding.newComment.root.setOnClickListener {
                binding.newComment.inlineComment.hideKeyboardForView()
            }
            // The send button shows only while the input holds text; for example, deleting the
            // last character hides it again.
            binding.newComment.inlineComment.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    binding.newComment.sendButton.visibility = if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE
                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(editable: Editable) {}
            })
            // Sends the text, then hides the keyboard; the keyboard observer then collapses the
            // comment box.
            binding.newComment.sendButton.setOnClickListener {
                viewModel.addNewComment(binding.newComment.inlineComment.text.toString())
                binding.newComment.inlineComment.hideKeyboardForView()
            }

            // The mltButton and mltSectionTitle from the shared deviation layout stay hidden on
            // this screen.
            binding.mltButton.visibility = View.GONE
            binding.mltSectionTitle.visibility = View.GONE
        }
        bindNavigationButtons()
    }

    companion object
}
