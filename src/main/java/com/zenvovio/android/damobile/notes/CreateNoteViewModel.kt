/*
 * Holds the draft of a note (recipients, subject, body and an optional reply target) and feeds a
 * compose screen through LiveData plus a one-shot event flow. On creation it restores preset
 * recipients and fetches the note being replied to from saved state. Typed search keys are
 * trimmed, debounced, searched and filtered against recipients already chosen. Recipients added by
 * name start unvalidated and are resolved in the background, each change announced as an event.
 * Sending refuses while the reply is loading, the draft is invalid or any recipient is unresolved,
 * then hands off to a background send.
 */
package com.zenvovio.android.damobile.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.data.Recipient
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.damobile.data.ValidationState
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenvovio.android.damobile.util.notes.NoteToSend

internal class CreateNoteViewModel(private val usersRepository: UsersRepository, private val notesRepository: NotesRepository, private val state: SavedStateHandle) : ViewModel() {
    private val noteToSend = NoteToSend()

    /**
     * First element is the suggestion list; second is true when it came from a search and false
     * when it is the recent-mention list.
     */
    private val recipientsLiveData = MutableLiveData<Pair<List<Recipient>, Boolean>>()

    /**
     * Events are consumed through receiveAsFlow, so each event reaches one collector; trySend
     * fails without suspending if the buffer is full.
     */
    private val eventChannel = Channel<NoteEvent>(Channel.BUFFERED)

    private val isSearching = MutableLiveData(false)
    private val isLoadingReply = MutableLiveData(false)

    private val noteLiveData = MutableLiveData<DVNTNote>()

    /**
     * Being a StateFlow, setting the same key twice emits once, so an unchanged key does not
     * trigger another search.
     */
    private val searchKeyFlow = MutableStateFlow("")

    // Set default recipients
    private val initialRecipients: List<Recipient> = usersRepository.getRecentMentions().map { Recipient(DVNTUser(userName = it.first, userIconURL = it.second), ValidationState.VALID) }

    private val canSendData = MutableLiveData(false)

    sealed class NoteEvent {
        data class NewRecipient(val recipient: Recipient) : NoteEvent()
        data class UpdateRecipient(val recipient: Recipient) : NoteEvent()
        data class DeleteRecipient(val userName: String) : NoteEvent()
        data class IncompleteNote(val message: String) : NoteEvent()
    }

    init {
        loadRecipientsFromState()
        loadReplyNote()

        // isSearching turns true before the debounce, so the indicator shows during the wait.
        // Typing "ab" then clearing within a second drops "ab" and shows recent mentions at once.
        searchKeyFlow
                .map { it.trim() } // Clean out whitespaces at start/end
                .onEach { isSearching.value = it.isNotEmpty() } // Reflect loading to users
                .debounce { if (it.isNotEmpty()) 1000L else 0L } // No delay once the search key is cleared
                .onEach { searchKey ->
                    val users = if (searchKey.isNotEmpty()) {
                        // A null result means the search failed, which shows a toast and yields an
                        // empty list.
                        usersRepository.searchUser(searchKey)?.let { usersList ->
                            usersList.map { Recipient(it, ValidationState.VALID) }
                        } ?: run {
                            withContext(Dispatchers.Main) { Res.toastFormatted(R.string.note_user_search_error) }
                            listOf()
                        }
                    } else {
                        initialRecipients
                    }.filterNot { noteToSend.hasRecipient(it.user.userName) }
                    recipientsLiveData.value = Pair(users, searchKey.isNotEmpty())
                    isSearching.value = false
                }
                .launchIn(viewModelScope)
    }

    private fun loadRecipientsFromState() {
        // Preset users are marked VALID, so addRecipient emits events for them but skips the
        // lookup.
        state.get<List<DVNTUser>>("username")?.forEach { user ->
            addRecipient(Recipient(user, ValidationState.VALID))
        }
    }

    private fun loadReplyNote() {
        // The reply target is fetched again by id. Its id becomes the trailer that sendNote passes
        // as replyToNoteId, and isLoadingReply blocks sending until this finishes.
        state.get<DVNTNote>("note_data")?.let { replyNote ->
            viewModelScope.launch(Dispatchers.Main) {
                isLoadingReply.value = true

                notesRepository.getNote(replyNote.noteId)?.let {
                    noteToSend.setTrailer(it.noteId)
                    noteLiveData.value = it
                } ?: run {
                    Res.toastFormatted(R.string.note_reply_original_error)
                }

                isLoadingReply.value = false
            }
        }
    }

    fun getEvents(): Flow<NoteEvent> = eventChannel.receiveAsFlow()
    fun getNote(): LiveData<DVNTNote> = noteLiveData
    fun getRecipients(): LiveData<Pair<List<Recipient>, Boolean>> = recipientsLiveData

    fun getIsSearching(): LiveData<Boolean> = isSearching
    fun getIsLoadingReply(): LiveData<Boolean> = isLoadingReply

    val canSend: LiveData<Boolean> get() = canSendData

    /**
     * Unlike updateCanSend, this only returns the current validity and does not publish it.
     */
    fun canSendNote() = noteToSend.isValid()

    fun setContent(content: String) {
        noteToSend.setDescription(content)
        updateCanSend()
    }

    fun setSearchKey(searchKey: String) {
        searchKeyFlow.value = searchKey
        updateCanSend()
    }

    fun setSubject(subject: String) {
        noteToSend.setSubject(subject)
        updateCanSend()
    }

    /**
     * Removes whichever recipient was added most recently, in list order.
     */
    fun removeLastRecipient() {
        if (noteToSend.getRecipients().isNotEmpty()) {
            removeRecipient(noteToSend.getRecipients().last().user.userName)
        }
    }

    fun removeRecipient(userName: String) {
        viewModelScope.launch {
            // Matching ignores case, so "Alice" also removes "alice"; the event carries the name
            // as passed in.
            val name = userName.lowercase()
            val didRemove = noteToSend.getRecipients().removeAll { it.user.userName.lowercase() == name }
            if (didRemove) {
                eventChannel.send(NoteEvent.DeleteRecipient(userName))

                updateCanSend()
            }
        }
    }

    /**
     * Returns true once the send is launched, not when it is delivered. It is launched in
     * GlobalScope, so leaving the screen does not cancel it.
     */
    fun sendNote(): Boolean {
        if (isLoadingReply.value == true) return false
        if (!noteToSend.isValid()) {
            eventChannel.trySend(NoteEvent.IncompleteNote(Res.getString(R.string.note_incomplete_no_recipient)))
            return false
        } else if (noteToSend.hasUnknownRecipient()) {
            Res.toastFormatted(R.string.note_recipient_validating)
            return false
        }

        GlobalScope.launch {
            // Recipients marked INVALID are left out without notice; UNKNOWN ones cannot reach
            // here because of the check above.
            val validRecipients = noteToSend.getRecipients().filter { it.status == ValidationState.VALID }

            // Save selected recipients to repository
            validRecipients.map {
                usersRepository.addRecentMention(Pair(it.user.userName, it.user.userIconURL ?: ""))
            }

            notesRepository.sendNote(
                    validRecipients.map { it.user.userName },
                    body = noteToSend.buildBody(),
                    replyToNoteId = noteToSend.getTrailer(),
                    subject = noteToSend.getSingleLineSubject() ?: "")
        }

        return true
    }

    fun updateCanSend() {
        canSendData.value = noteToSend.isValid()
    }

    fun addRecipient(recipient: Recipient) {
        noteToSend.getRecipients().add(recipient)

        // The event is emitted before validation, so the UI shows the recipient at once and later
        // gets UpdateRecipient for the same instance.
        eventChannel.trySend(NoteEvent.NewRecipient(recipient))
        updateCanSend()

        if (recipient.status != ValidationState.UNKNOWN) return

        viewModelScope.launch {
            // The recipient object already in the list is changed in place, so the draft sees the
            // resolved user and status without being re-added.
            usersRepository.whoIs(recipient.user.userName)?.let { user ->
                recipient.user = user
                recipient.status = ValidationState.VALID
            } ?: run {
                recipient.status = ValidationState.INVALID
            }
            eventChannel.send(NoteEvent.UpdateRecipient(recipient))
            updateCanSend()
        }
    }

    fun addRecipientByName(userName: String) {
        // Add recipients only if not duplicate
        if (noteToSend.findRecipient(userName) == null) {
            // New names start UNKNOWN, which makes addRecipient look them up and blocks sendNote
            // until that lookup ends.
            addRecipient(Recipient(user = DVNTUser(userName = userName), status = ValidationState.UNKNOWN))
        }
    }
}
