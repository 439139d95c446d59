package com.zenvovio.android.damobile.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.NoteState
import com.zenvovio.android.damobile.data.NotesRepository
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import app.feed.item.FeedData
import app.feed.item.NoteItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.feed.loaders.NotesLoader

class NotesPageViewModel(
    private val notesRepository: NotesRepository,
    private val handle: SavedStateHandle
) : ViewModel() {

    /**
     * One-time actions emitted by this view model.
     */
    sealed class NotesAction {
        data class DeleteNote(val noteId: String) : NotesAction()
        data class UnreadCountChange(val change: Int) : NotesAction()
    }

    private var job: Job? = null
    /**
     * Construction throws if the saved state has no "note_tab" folder.
     */
    private val tab = handle.get<NotesFolder>("note_tab")!!
    /**
     * This is one key per folder, shared by the scroll cache and the NoteSelection set.
     */
    private val cacheKey = "notes" + tab.uuid

    /** Buffered channel of one-time actions. */
    private val _actions: Channel<NotesAction> = Channel(Channel.BUFFERED)

    private val refreshTrigger = MutableLiveData<Unit>()

    fun triggerRefresh() {
        refreshTrigger.value = Unit
    }

    companion object {
        val clearSignal = MutableLiveData<String>()
        val reloadSignal = MutableLiveData<String>()
    }

    /** Paged notes feed, rebuilt on every refresh trigger. */
    val feed: LiveData<PagingData<FeedData>> = refreshTrigger.switchMap {
        liveData {
            // The first load for this cache key shows an empty list for 50 ms before the pager
            // attaches. Later refreshes skip this until refresh() clears the set.
            if (!NoteSelection.getNoteIds().contains(cacheKey)) {
                emit(PagingData.empty())
                delay(50)
            }
            NoteSelection.getNoteIds().add(cacheKey)
            emitSource(
                Pager(
                    config = PagingConfig(pageSize = 10),
                    pagingSourceFactory = {
                        NotesLoader(
                            cacheKey = cacheKey,
                            folderId = tab.uuid,
                            titleResId = tab.emptyMessageRes
                        )
                    }
                )
                    .liveData
            )
        }
    }

    /**
     * Returns Flow for one time actions. The page's view is made again when coming back from a
     * note and collects again, so the channel is received from, not consumed (a consumed channel
     * takes one collector and is cancelled with it).
     */
    val actions: Flow<NotesAction>
        get() = _actions.receiveAsFlow()

    /**
     * Returns the saved scroll index for this tab.
     */
    fun getSavedIndex(): Int {
        return FeedCache.getSpan(cacheKey)
    }

    /**
     * Returns the saved scroll offset for this tab, or 0 if none is cached.
     */
    fun getSavedOffset(): Int {
        val cachedOffSet = FeedCache.getCachedItem(cacheKey)
        // A missing or non-Int cached value yields offset 0.
        return if (cachedOffSet is Int) cachedOffSet else 0
    }

    /**
     * Delete note
     *
     * @param noteId  noteId
     */
    fun delete(noteId: String) {
        _actions.trySend(NotesAction.DeleteNote(noteId))
        // GlobalScope keeps the grace delay and the final delete running after this view model is
        // cleared. Only undoDelete cancels it, via job.
        job = GlobalScope.launch {
            val note: DVNTNote = notesRepository.getNote(noteId) ?: return@launch
            notesRepository.markNoteToDelete(noteId, true)

            // The unread count is lowered at once. A failed delete or an undo adds the 1 back.
            if (note.isUnread) {
                _actions.send(NotesAction.UnreadCountChange(-1))
            }
            // postValue is used because this runs on a GlobalScope thread. triggerRefresh sets the
            // value directly and needs the main thread.
            refreshTrigger.postValue(Unit)

            // Leave the undo grace time before the note is actually deleted
            delay(Res.getInteger(R.integer.delete_undo_grace_time).toLong())
            val success = notesRepository.deleteNote(noteId)
            // On success the note stays marked and the unread decrement stands. On failure the
            // mark and the count are reverted below.
            if (success) {
                return@launch
            } else {
                Res.toastFormatted(R.string.error_notes_deletion)
            }
            notesRepository.markNoteToDelete(noteId, false)

            if (note.isUnread) {
                _actions.send(NotesAction.UnreadCountChange(1))
            }

            refreshTrigger.postValue(Unit)
        }
    }

    /**
     * Undoes the deletion.
     *
     * @param noteId  noteId
     */
    fun undoDelete(noteId: String) {
        // Cancelling while the grace delay is pending stops deleteNote from running. Only the
        // latest delete's job is held, so earlier pending deletes still go ahead.
        job?.cancel()
        viewModelScope.launch {
            notesRepository.markNoteToDelete(noteId, false)
            val note = notesRepository.getNote(noteId)
            if (note != null && note.isUnread) {
                _actions.send(NotesAction.UnreadCountChange(1))
            }
            triggerRefresh()
        }
    }

    /** Toggles the read state of the note */
    fun toggleReadState(data: NoteItem) {
        viewModelScope.launch {
            notesRepository.markNote(
                data.note,
                if (data.unread) NoteState.READ else NoteState.UNREAD
            ) { change: Int ->
                _actions.trySend(NotesAction.UnreadCountChange(change))
                triggerRefresh()

            }
        }
    }

    fun toggleStarred(data: NoteItem) {
        viewModelScope.launch {
            notesRepository.markNote(
                data.note,
                if (data.starred) NoteState.NOT_STARRED else NoteState.STARRED
            ) {
                triggerRefresh()
            }
        }
    }

    /**
     * Saves the scroll position in the cache
     *
     * @param index  index
     * @param offset offset
     */
    fun saveScrollPosition(index: Int, offset: Int) {
        FeedCache.put(cacheKey, offset, index)
    }

    /**
     * Marks given note as unread
     *
     * @param noteId noteId
     */
    fun markNoteAsUnread(noteId: String) {
        viewModelScope.launch {
            notesRepository.markNote(noteId, NoteState.UNREAD) { unreadCountChange: Int ->
                _actions.trySend(NotesAction.UnreadCountChange(unreadCountChange))
                triggerRefresh()
            }
        }
    }

    /** Refreshes notes. */
    fun refresh() {
        viewModelScope.launch {
            // This clears the shared selection set, so every tab shows the empty first load again.
            CachedData.removeAll("notes")
            NoteSelection.getNoteIds().clear()
            triggerRefresh()
        }
    }
}
