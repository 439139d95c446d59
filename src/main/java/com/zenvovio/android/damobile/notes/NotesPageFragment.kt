/*
 * Shows one notes folder as a paged feed. The folder arrives in the "note_tab" argument, which
 * ViewModelFactory hands to NotesPageViewModel. Its feed is submitted to a ConcatPagedFeedAdapter,
 * and feed clicks open a note, star it or offer a menu for it. Deletes and unread-count changes
 * come back as actions, collected while the view is started, and become an undo message or a
 * change to the count NotesViewModel shares. The scroll position is saved on pause and put back
 * once items first appear in a new view.
 */
package com.zenvovio.android.damobile.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.NoteItem
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.MenuBottomSheetFragment
import app.ui.binding.NotificationsPageBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.util.SlideDirection
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collect

/**
 * One notes folder, paged: open a note, star it, and from a long press mark it read or unread or
 * delete it (with undo).
 */
class NotesPageFragment : Fragment() {

    companion object {
        fun newInstance(folder: NotesFolder): NotesPageFragment =
            NotesPageFragment().apply { arguments = bundleOf("note_tab" to folder) }
    }

    private val viewModel by viewModels<NotesPageViewModel> { ViewModelFactory(this, arguments) }
    private var binding: NotificationsPageBinding? = null
    /**
     * True from view creation until the first layout callback that sees items, so the saved scroll
     * position is restored once per view, not after every layout.
     */
    private val initialLoad = AtomicBoolean(true)

    /**
     * Returns true when the click was handled. A click without a NoteItem under "feed_data", or
     * with any other action, returns false and is left to the feed.
     */
    private val noteListener = FeedViewClickListener { _, type, _, extras ->
        val item = extras?.get("feed_data") as? NoteItem ?: return@FeedViewClickListener false
        when (type) {
            FeedAction.OPEN_NOTE -> NavigationUtilsKt.openNotesDetail(activity, item.note.noteId, false, SlideDirection.FROM_RIGHT)
            FeedAction.NOTE_STAR_CLICK -> viewModel.toggleStarred(item)
            FeedAction.LONG_CLICK_NOTE -> showNoteMenu(item)
            else -> return@FeedViewClickListener false
        }
        true
    }

    /**
     * There is one adapter per fragment, given the view-lifecycle LiveData rather than a view, so
     * each new view of the fragment reuses it.
     */
    private val feedAdapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, noteListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NotificationsPageBinding.inflate(inflater, container, false)
        initialLoad.set(true)

        viewModel.feed.observe(viewLifecycleOwner) {
            feedAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        binding?.recyclerView?.apply {
            // When this callback first sees items, the saved position is restored, posted to the
            // list so it runs after the callback has returned.
            layoutManager = DefaultFeedLayoutManager(requireActivity()) {
                if (initialLoad.get() && feedAdapter.itemCount > 0) {
                    initialLoad.set(false)
                    binding?.recyclerView?.post { restoreScrollPosition() }
                }
            }
            // The skeleton callback stops the pull-to-refresh spinner that the refresh listener
            // below starts.
            adapter = feedAdapter.concatWithSkeleton(R.raw.skeleton) {
                binding?.refreshView?.isRefreshing = false
            }
        }
        binding?.refreshView?.setOnRefreshListener { viewModel.refresh() }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.actions.collect { action ->
                when (action) {
                    is NotesPageViewModel.NotesAction.DeleteNote -> showUndoMessage(action.noteId)
                    is NotesPageViewModel.NotesAction.UnreadCountChange -> NotesViewModel.updateUnreadCount(action.change)
                }
            }
        }

        // Trash and mark-unread picked on the note's own screen are carried out here.
        NotesPageViewModel.clearSignal.observe(viewLifecycleOwner) { noteId ->
            noteId ?: return@observe
            // The signal is cleared before acting, so the same id is not handled twice when the
            // shared LiveData redelivers its value to another observer or to a new view.
            NotesPageViewModel.clearSignal.value = null
            viewModel.delete(noteId)
        }
        NotesPageViewModel.reloadSignal.observe(viewLifecycleOwner) { noteId ->
            noteId ?: return@observe
            NotesPageViewModel.reloadSignal.value = null
            viewModel.markNoteAsUnread(noteId)
        }

        viewModel.triggerRefresh()
        return binding?.root
    }

    fun reloadNotes() {
        viewModel.triggerRefresh()
    }

    private fun showNoteMenu(item: NoteItem) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        MenuBottomSheetFragment().apply {
            // Sent notes get only the delete item. Received notes also get a read or unread item,
            // whose label follows their current unread state.
            if (!item.sent) {
                addItem(BottomSheetItem(0, if (item.unread) R.string.notes_mark_read else R.string.notes_mark_unread) {
                    viewModel.toggleReadState(item)
                })
            }
            addItem(BottomSheetItem(0, R.string.delete) { viewModel.delete(item.note.noteId) })
        }.show(fragmentManager, "note_menu")
    }

    private fun showUndoMessage(noteId: String) {
        // postValue lets the message be raised from any thread; its undo action hands the same id
        // to undoDelete.
        GlobalStateData.messageEvents.postValue(
            GlobalStateData.GlobalMessage(
                message = Res.getString(R.string.notes_deleted),
                actionLabel = Res.getString(R.string.undo),
                action = { viewModel.undoDelete(noteId) }
            )
        )
    }

    private fun restoreScrollPosition() {
        (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)
            ?.scrollToPositionWithOffset(viewModel.getSavedIndex(), viewModel.getSavedOffset())
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager ?: return
        val position = layoutManager.findFirstVisibleItemPosition()
        // When no view is found at that position, the offset saved is 0.
        viewModel.saveScrollPosition(position, layoutManager.findViewByPosition(position)?.top ?: 0)
    }

    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }
}
