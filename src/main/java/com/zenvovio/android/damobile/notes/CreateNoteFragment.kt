/*
 * Runs the screen for writing a note: recipient chips, recipient suggestions, subject, body and a
 * send action. Typing goes to the view model (search key, subject, content). LiveData coming back
 * drives the suggestion rows, the loading spinners, the send icon and the prefilled reply fields.
 * One-shot events from a flow add, update or remove chips, or open the incomplete-note dialog.
 * Chips are looked up by their lowercased user name tag, so adding, updating and removing a chip
 * must all use that same key.
 */
package com.zenvovio.android.damobile.notes

import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.feed.sheet.ConfirmDialogFragment
import app.ui.binding.CreateNoteBinding
import app.ui.binding.SuggestedUserBinding
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.Recipient
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.notes.CreateNoteViewModel.NoteEvent
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.KeyboardUtils
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import kotlinx.coroutines.flow.FlowCollector
import org.apmem.tools.layouts.FlowLayout
import ui.imagepicker.NavigationHolder
import views.RecipientView

class CreateNoteFragment : NavigationHolder() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Handlers reach it through binding?. so
     * that a callback arriving with no view does nothing.
     */
    private var binding: CreateNoteBinding? = null

    /**
     * Built by ViewModelFactory from this fragment and its arguments; the viewModels delegate
     * keeps the same instance across configuration changes.
     */
    private val viewModel: CreateNoteViewModel by viewModels {
        ViewModelFactory(this, arguments)
    }

    companion object {

    }

    /**
     * Builds a chip for the recipient and tags it with the lowercased user name, so that the
     * update and remove lookups match regardless of case.
     */
    private fun addRecipientChip(recipient: Recipient) {
        val context = requireActivity()
        var recipientView = RecipientView(context).apply {
            layoutParams = FlowLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
                it.setMargins(0, 0, Res.getDimensionPixelOffset(R.dimen.note_recipient_right_margin), Res.getDimensionPixelOffset(R.dimen.note_recipient_bottom_margin))
            }

            setOnClickListener {
                // The listener is cleared before asking for removal, so a second tap on the same
                // chip sends no second request.
                it.setOnClickListener(null)

                viewModel.removeRecipient(recipient.user.userName)
            }

            tag = recipient.user.userName.lowercase()
            setRecipient(recipient)
        }

        binding?.flowRecipients?.let { flow ->
            val index = flow.childCount - 1

            // Inserting at childCount - 1 keeps the flow's current last child at the end. For
            // example, two chips plus that child give a count of 3, and the new chip goes in at
            // index 2. An empty flow gives -1, which ViewGroup.addView treats as append.
            flow.addView(recipientView, index)
        }

        binding?.editRecipients?.clearText()
    }

    /**
     * Besides hiding the keyboard, this also navigates up, so every caller leaves the screen.
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity)

        activity.findNavController().tryNavigateUp()
    }

    private fun onLeaveConfirmed(v: View) {
        hideKeyboard()
    }

    /**
     * Cancelling leaves the note open and unchanged.
     */
    private fun onLeaveCancelled(v: View) { }

    /**
     * The toggle button shows only when no search is running and at least one suggestion row
     * exists; during loading it is always hidden.
     */
    private fun onLoadingChanged(loading: Boolean) {
        binding?.suggestionsLoading?.visibility = if (loading) VISIBLE else GONE

        binding?.suggestionsVisibilityButton?.let { visibilityButton ->
            val hasSuggestions = if (!loading) (binding?.recipientsSuggestions?.let { it.childCount > 0 } ?: false) else false

            visibilityButton.visibility = if (hasSuggestions) VISIBLE else GONE
        }
    }

    /**
     * Old rows are cleared on every update. An empty list colours the typed text as an error only
     * for a manual search, and it leaves the toggle button as it was.
     */
    private fun showRecipientSuggestions(list: List<Recipient>, manual: Boolean) {
        binding?.recipientsSuggestions?.removeAllViews()

        if (list.isEmpty()) {
            if (manual) {
                binding?.editRecipients?.setTextColor(Res.getColor(R.color.signup_error_text))
            }

            return
        }

        binding?.suggestionsVisibilityButton?.visibility = VISIBLE

        val recipients = mutableSetOf<String>()
        // Deduplication runs after take(3), so repeats among the first three give fewer rows. For
        // example, [a, a, b, c] shows only a and b.
        list.take(3).forEach { recipient->
            val userName = recipient.user.userName

            if (userName !in recipients) {
                recipients.add(userName)

                val context = activity

                // If the binding is gone partway through, return exits the whole method, not just
                // this row.
                SuggestedUserBinding.inflate(LayoutInflater.from(context), binding?.recipientsSuggestions ?: return, true).let { view ->
                    if (recipient.user.userIconURL != null) {
                        ImageLoadUtils.loadUri(view.avatar, Uri.parse(recipient.user.userIconURL))
                    }

                    view.watchingIndicator.visibility = if (recipient.user.isWatchingUser()) VISIBLE else GONE

                    view.name.text = userName

                    // Tapping a row removes it, hides the toggle once the last row is gone, and
                    // then hands the recipient to the view model.
                    view.root.setOnClickListener {
                        if (isActivityGone(activity)) return@setOnClickListener

                        binding?.recipientsSuggestions?.removeView(it)

                        if (binding?.recipientsSuggestions?.childCount == 0) {
                            binding?.suggestionsVisibilityButton?.visibility = GONE
                        }

                        viewModel.addRecipient(recipient)
                    }
                }
            }
        }
    }

    private fun focusRecipientInput(view: View) {
        binding?.editRecipients?.requestFocus()
    }

    /**
     * The icon reflects canSend. The item itself stays clickable either way, and sendNote decides
     * whether anything is sent.
     */
    private fun updateSendIcon(enabled: Boolean) {
        val menu = binding?.headerHomeToolbar?.toolbar?.menu

        val item = menu?.findItem(R.id.send_note)

        item?.setIcon(if (enabled) R.drawable.send_enabled else R.drawable.send_disabled)
        // Send shows as its action view, a LabelledIcon with its word, which shows the item's icon.
        (item?.actionView as? ImageView)?.setImageDrawable(item.icon)
    }

    /**
     * Fed by the reply-loading state: while that is true, the content area is hidden and the
     * spinner is shown.
     */
    private fun updateEmptyState(empty: Boolean) {
        binding?.contentArea?.visibility = if (!empty) VISIBLE else GONE
        binding?.replyLoading?.visibility = if (!empty) GONE else VISIBLE
    }

    private fun fillReplyFields(note: DVNTNote) {
        val subjectPrefix = getString(R.string.note_reply_subject_prefix)
        // The prefix is added only if it is not already there, so replying to a reply does not
        // stack it.
        val subject = if (note.subject.startsWith(subjectPrefix)) note.subject else subjectPrefix + note.subject

        binding?.editSubject?.setText(subject)

        // The body template gets the original sender's user name put in place of {sender_name},
        // followed by the quoted original body.
        val bodyPrefix = getString(R.string.note_reply_body_prefix).replace("{sender_name}", note.user.userName)
        val body = bodyPrefix + note.body

        binding?.editContent?.let { view ->
            view.setText(body)
            view.requestFocus()
            // The cursor goes to position 0 so that the reply is typed above the quoted text.
            view.setSelection(0)
        }
    }

    /**
     * Losing focus submits whatever was left typed in the recipient field, so a name that was
     * never confirmed is not lost.
     */
    private fun handleFocusChange(focused: Boolean) {
        if (isActivityGone(activity)) return

        setRecipientsVisible(focused)

        if (focused) {
            KeyboardUtils.showKeyboard(binding?.editRecipients, activity)
        }
        else {
            binding?.editRecipients?.text?.toString()?.let { submitTypedRecipient(it) }
        }
    }

    private fun setRecipientsVisible(visible: Boolean) {
        if (isActivityGone(activity)) return

        val suggestions = binding?.recipientsSuggestions

        // An early return when the suggestions already have the requested visibility keeps the
        // arrow from animating again. A null container does not return here.
        val visibilityIsSatisfied = suggestions != null && (suggestions.visibility == VISIBLE) == visible

        if (visibilityIsSatisfied) return

        binding?.recipientsSuggestions?.visibility = if (visible) VISIBLE else GONE

        binding?.suggestionsVisibilityButton?.animate()?.let {
            it.duration = 100
            it.interpolator = AccelerateInterpolator()
            // The arrow rotates over 100 ms: 0° while the suggestions are shown and 180° while
            // they are hidden.
            it.rotation(if (visible) 0f else 180f).start()
        }
    }

    private fun submitTypedRecipient(text: String) {
        // Input that is only whitespace is ignored. Otherwise the field is cleared before the view
        // model looks the name up.
        val trimmed = text.trim()

        if (trimmed.isNotEmpty()) {
            binding?.editRecipients?.clearText()

            viewModel.addRecipientByName(trimmed)
        }
    }

    private fun removeRecipientChipByName(userName: String) {
        val recipientView = binding?.flowRecipients?.let { flow ->
            if (binding != null && flow != null) {
                // The tag is lowercased here the same way as in addRecipientChip. If no chip
                // matches, the method returns without doing anything.
                flow.findViewWithTag<RecipientView>(userName.lowercase())
            }
            else null
        } ?: return

        binding?.flowRecipients?.removeView(recipientView)
    }

    private fun showIncompleteNoteDialog(message: String) {
        if (isActivityGone(activity)) return

        // The dialog has only an OK button with no action attached, so the note stays open for
        // editing.
        activity?.supportFragmentManager?.let { fragmentManager ->
            ConfirmDialogFragment()
                .setTitle(getString(R.string.note_incomplete_dialog_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), null)
                .show(fragmentManager, "note_incomplete")
        }
    }

    private fun updateRecipientChipByName(recipient: Recipient) {
        val recipientView = binding?.flowRecipients?.let { flow ->
            if (binding != null && flow != null) {
                flow.findViewWithTag<RecipientView>(recipient.user.userName.lowercase())
            }
            else null
        } ?: return

        // Updates the existing chip in place; if no chip matches the name, nothing happens.
        recipientView.setRecipient(recipient)
    }

    override fun onBackPressed(): Boolean {
        // Returning false while not resumed lets the host handle back. In every other case, back
        // is consumed here.
        if (!isResumed) return false

        // A note that can't be sent yet closes at once. A sendable one is only left through a
        // confirmation dialog.
        if (!viewModel.canSendNote()) {
            hideKeyboard()
        }
        else {
            activity?.let { activity ->
                ConfirmDialogFragment().let { dialog ->
                    dialog.setTitle(Res.getString(R.string.note_leave_dialog_title))
                    dialog.setMessage(Res.getString(R.string.note_leave_dialog_message))
                    dialog.setPositiveButton(Res.getString(R.string.note_leave_dialog_continue), this::onLeaveConfirmed)
                    dialog.setNegativeButton(Res.getString(R.string.cancel), this::onLeaveCancelled)

                    dialog.show(activity.supportFragmentManager, "cancel_note")
                }
            }
        }

        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = CreateNoteBinding.inflate(inflater, container, false)

        // Events are collected only while the view is at least STARTED. Handlers reach the
        // views through binding?., so they do nothing once the view is gone.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each event goes through NoteEventCollector to the matching chip or dialog handler.
            viewModel.getEvents().collect(NoteEventCollector(this@CreateNoteFragment))
        }

        viewModel.getIsSearching().observe(viewLifecycleOwner, this::onLoadingChanged)
        // The observed value destructures into the suggestion list and whether the search was
        // manual.
        viewModel.getRecipients().observe(viewLifecycleOwner, { (users, manual) ->
            showRecipientSuggestions(users, manual)
        })
        viewModel.canSend.observe(viewLifecycleOwner, this::updateSendIcon)

        viewModel.getIsLoadingReply().observe(viewLifecycleOwner, this::updateEmptyState)
        viewModel.getNote().observe(viewLifecycleOwner, this::fillReplyFields)

        binding?.let { binding ->
            binding.headerHomeToolbar.toolbar.apply {
                inflateMenu(R.menu.note_send)
                // Send's action view hands its click to the menu.
                menu.findItem(R.id.send_note).actionView
                    .setOnClickListener { menu.performIdentifierAction(R.id.send_note, 0) }
                setTitle(R.string.title_send_note)
                // The back button is a LabelledIcon beside the toolbar, so that it says "Back".
                binding.root.findViewById<View>(R.id.backButton).setOnClickListener {
                    onBackPressed()
                }
                setOnMenuItemClickListener {
                    if (it.itemId == R.id.send_note) {
                        // Only when sendNote returns true does the screen hide the keyboard and
                        // navigate up; otherwise the note stays open.
                        if (viewModel.sendNote()) {
                            hideKeyboard()
                        }
                    }

                    // Returns true for every item, marking each menu click as handled.
                    true
                }
            }

            binding.layoutRecipients.setOnClickListener {
                focusRecipientInput(it)
            }

            // A minimum of 150 dp, converted to pixels, keeps the body field tall even when it is
            // empty.
            binding.editContent.minHeight = DisplayUtils.dpToPx(150)

            binding.editRecipients.addTextChangedListener(TagInputWatcher(object : NoteActionListener {
                override fun onNoteOpened(entry: String) {
                    // Empty entries are dropped, and submitTypedRecipient also drops entries that
                    // are only whitespace.
                    if (entry.isEmpty()) return

                    submitTypedRecipient(entry)
                }

                override fun onNoteDeleted(s: String) {
                    if (s == " ") {
                        // When the text is a single space, the cursor is placed after it at index
                        // 1.
                        this@CreateNoteFragment.binding?.editRecipients?.setSelection(1)
                    }

                    // Resets the error colour that showRecipientSuggestions sets after a manual
                    // search finds nothing.
                    this@CreateNoteFragment.binding?.editRecipients?.setTextColor(Res.getColor(R.color.black))

                    viewModel.setSearchKey(s)
                }

                override fun onRefresh() {
                    // Removes the last recipient through the view model.
                    viewModel.removeLastRecipient()
                }
            }))

            binding.editRecipients.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                handleFocusChange(hasFocus)
            }

            // Flips the suggestion rows between shown and hidden, using their current visibility.
            binding.suggestionsVisibilityButton.setOnClickListener {
                this@CreateNoteFragment.binding?.recipientsSuggestions?.let { suggestions ->
                    setRecipientsVisible(suggestions.visibility != VISIBLE)
                }
            }

            binding.editContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is sent to the view model as an empty string; the full text
                    // is sent on every change.
                    val text = s?.toString() ?: ""

                    viewModel.setContent(text)
                }
            })

            binding.editSubject.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Same as the body: the full subject, or an empty string for null, goes to the
                    // view model on each change.
                    val text = s?.toString() ?: ""

                    viewModel.setSubject(text)
                }
            })
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here lets the view hierarchy be freed while the fragment itself
        // lives on.
        binding = null
    }

    /**
     * Maps each of the four NoteEvent kinds to one handler on the given fragment.
     */
    private inner class NoteEventCollector(val fragment: CreateNoteFragment) : FlowCollector<NoteEvent> {
        override suspend fun emit(value: NoteEvent) {
            when (value) {
                is NoteEvent.NewRecipient -> fragment.addRecipientChip(value.recipient)
                is NoteEvent.UpdateRecipient -> fragment.updateRecipientChipByName(value.recipient)
                is NoteEvent.DeleteRecipient -> fragment.removeRecipientChipByName(value.userName)
                is NoteEvent.IncompleteNote -> fragment.showIncompleteNoteDialog(value.message)
            }
        }
    }
}
