/*
 * Holds the single note shown on a note's own screen. On creation it reads the "noteid"
 * saved-state argument and asks NotesRepository for that note. A note that is found fills
 * noteLiveData and clears noteMissing; a missing id or an unknown note sends NoteNotFound through
 * eventFlow instead. Starring and marking read both go through NotesRepository.markNote, and the
 * screen learns of a star change only as a StarredChanged event.
 */
package com.zenvovio.android.damobile.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.data.NoteState
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * One note, loaded by the "noteid" argument.
 */
class NotesDetailViewModel(
    private val notesRepository: NotesRepository,
    state: SavedStateHandle
) : ViewModel() {

    sealed class NotesDetailEvent {
        object StarredChanged : NotesDetailEvent()
        object NoteNotFound : NotesDetailEvent()
    }

    private val note = MutableLiveData<DVNTNote?>()
    private val missing = MutableLiveData(true)
    /**
     * Buffered, so a NoteNotFound sent from init is kept until the screen starts collecting
     * eventFlow. receiveAsFlow gives each event to just one collector.
     */
    private val events = Channel<NotesDetailEvent>(Channel.BUFFERED)

    val noteLiveData: LiveData<DVNTNote?> get() = note

    /** True until the note has loaded. */
    val noteMissing: LiveData<Boolean> get() = missing

    val eventFlow: Flow<NotesDetailEvent> get() = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            val loaded = state.get<String>("noteid")?.let { notesRepository.getNote(it) }
            if (loaded == null) {
                events.send(NotesDetailEvent.NoteNotFound)
            } else {
                note.value = loaded
                missing.value = false
            }
        }
    }

    /**
     * Marks an unread received note read; the callback gets the change of the unread count.
     */
    fun markNoteAsRead(note: DVNTNote, onChanged: (Int) -> Unit) {
        // Sent notes and notes already read are left alone, and for them the callback is not
        // called.
        if (!note.isUnread || note.isSent) return
        viewModelScope.launch {
            notesRepository.markNote(note, NoteState.READ) { onChanged(it) }
        }
    }

    fun toggleStarred() {
        val current = note.value ?: return
        viewModelScope.launch {
            notesRepository.markNote(current, if (current.isStarred) NoteState.NOT_STARRED else NoteState.STARRED) {
                events.trySend(NotesDetailEvent.StarredChanged)
            }
        }
    }
}
