package com.zenvovio.android.damobile.notes

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.imagepicker.BaseFragment
import app.ui.binding.NotesDetailBinding
import androidx.core.os.bundleOf
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.markup.MarkupHelper
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.sheet.ConfirmDialogFragment
import kotlinx.coroutines.flow.collect

class NotesDetailFragment : BaseFragment() {
    override fun isDefaultSetupEnabled() = false

    private var binding: NotesDetailBinding? = null

    private val viewModel by viewModels<NotesDetailViewModel> { ViewModelFactory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = NotesDetailBinding.inflate(inflater, container, false)

        // Every emitted note rebinds the view and rebuilds the menu, then is marked read. The
        // returned count goes to the shared NotesViewModel so the folder tabs can refresh.
        viewModel.noteLiveData.observe(viewLifecycleOwner) { note ->
            note?.let {
                bindNote(it)
                updateToolbarMenu()
                viewModel.markNoteAsRead(it) { unreadCount ->
                    NotesViewModel.updateUnreadCount(unreadCount)
                }
            }
        }
        // True shows the loading view and hides the note; anything else does the reverse.
        viewModel.noteMissing.observe(viewLifecycleOwner) {
            binding?.loading?.visibility = if (it == true) View.VISIBLE else View.GONE
            binding?.mainNoteView?.visibility = if (it == true) View.GONE else View.VISIBLE
        }

        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is NotesDetailViewModel.NotesDetailEvent.StarredChanged -> updateToolbarMenu()
                    is NotesDetailViewModel.NotesDetailEvent.NoteNotFound -> {
                        Res.toastFormatted(R.string.error_note_fail)
                        activity?.onBackPressed()
                    }
                }
            }
        }

        binding?.apply {

            // The back button is a LabelledIcon beside the toolbar, so that it says "Back".
            root.findViewById<View>(R.id.backButton).setOnClickListener {
                activity?.onBackPressed()
            }

            detailsHeader.avatar.root.setOnClickListener(::openSenderProfile)
            detailsHeader.author.setOnClickListener(::openSenderProfile)
        }
        return binding?.root
    }

    @SuppressLint("SetTextI18n")
    private fun bindNote(note: DVNTNote) {
        binding?.detailsHeader?.apply {
            ImageLoadUtils.loadUri(avatar.root, Uri.parse(note.user.userAvatarUrl))
            author.text = TextSpans.buildUserName(activity, note.user)
            // A SpannableStringBuilder keeps the spans produced for the recipient list after the
            // prefix.
            to.text = SpannableStringBuilder(getString(R.string.notes_to) + " ")
                .append(TextSpans.buildUserListText(activity, note.recipients))
            date.text = FormatUtils.formatRelativeDate(activity, note.timeStamp)
        }
        binding?.subject?.text = note.subject
        binding?.messageBody?.apply {
            // Without this movement method, links in the markup body cannot be clicked.
            movementMethod = LinkMovementMethod.getInstance()
            MarkupHelper.setMarkupTextWithFlags(activity, note.body, this, false, false)

        }
    }

    private fun updateToolbarMenu() {
        if (isActivityGone(activity)) return

        val note = viewModel.noteLiveData.value ?: return
        val toolbar = binding?.headerToolbar?.toolbar ?: return
        // Clearing first matters because this runs on every note emission and every StarredChanged
        // event. Inflating again without clearing would stack duplicate items.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.note_detail)
        val starTrigger = toolbar.menu.findItem(R.id.action_note_star)
        starTrigger?.setIcon(
            if (note.isStarred) R.drawable.notes_starred else R.drawable.notes_unstarred
        )
        // The star shows as its action view, a LabelledIcon with its word: it shows the item's icon
        // and hands its click to the menu.
        (starTrigger?.actionView as? ImageView)?.setImageDrawable(starTrigger.icon)
        starTrigger?.actionView?.setOnClickListener { toolbar.menu.performIdentifierAction(R.id.action_note_star, 0) }
        // A note the user sent cannot be marked unread, so that item is dropped.
        if (note.isSent)
            toolbar.menu.removeItem(R.id.action_note_mark_unread)
        toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_note_reply -> replyToNote()
            R.id.action_note_mark_unread -> markNoteUnread()
            R.id.action_note_star -> viewModel.toggleStarred()
            R.id.action_note_trash -> trashNote()
        }
        // Every item counts as handled, including ids not listed above.
        return true
    }

    private fun replyToNote() {
        val note = viewModel.noteLiveData.value ?: return
        // Sender plus all recipients, with duplicates dropped and the entry matching
        // MatureSettings.userName removed. For example, sender A with recipients B and that user
        // gives [A, B], which opens the choice dialog.
        val replyRecipients = (listOf(note.user) + note.recipients)
            .distinct()
            .filterNot { it.userName == MatureSettings.userName }
        // No one left means no reply. One person opens the editor directly. More than one asks:
        // option 0 replies to the first entry (the sender), option 1 replies to everyone.
        when (replyRecipients.size) {
            0 -> return
            1 -> navigateToCreateNote(note, replyRecipients)
            else -> {
                val options = arrayOf(
                    getString(
                        R.string.notes_reply_dialog_single,
                        replyRecipients[0].userName
                    ),
                    getString(R.string.notes_reply_dialog_all)
                )
                ConfirmDialogFragment()
                    .setTitle(getString(R.string.notes_reply_dialog_title))
                    .setItems(options) { _, which ->
                        when (which) {
                            0 -> navigateToCreateNote(note, listOf(replyRecipients[0]))
                            1 -> navigateToCreateNote(note, replyRecipients)
                        }
                    }
                    .show(activity?.supportFragmentManager ?: return, "note_reply_options")
            }
        }
    }

    private fun navigateToCreateNote(
        note: DVNTNote,
        recipients: List<DVNTUser>
    ) {
        val navController = (activity ?: return).findNavController() ?: return
        navController.navigateWithTransition(
            R.id.createNoteFragment,
            bundleOf("username" to recipients, "note_data" to note)
        )
    }

    private fun openSenderProfile(view: View) {
        val userName = viewModel.noteLiveData.value?.user?.userName
        NavigationUtilsKt.openProfile(activity, userName)
    }

    private fun trashNote() {
        val note = viewModel.noteLiveData.value ?: return
        // Trashing is not done here. The note id is handed over through NotesPageViewModel, then
        // this screen closes.
        NotesPageViewModel.clearSignal.value = note.noteId
        activity?.onBackPressed()
    }

    private fun markNoteUnread() {
        val note = viewModel.noteLiveData.value ?: return
        // Same hand-off as trashNote, using unreadNoteId.
        NotesPageViewModel.reloadSignal.value = note.noteId
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops it holding views after they are destroyed.
        binding = null
    }
}
