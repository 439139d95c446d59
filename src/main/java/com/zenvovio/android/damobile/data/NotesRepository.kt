/*
 * Wraps the notes API client and keeps the shared CachedData store in step with it. Reads check
 * the cache first and fall back to the network, and a delete clears the cache only after the
 * server confirms it. Marking is optimistic: the note, the cache and the caller's callback are
 * updated before the API call, and all three are reversed if it fails. Network exceptions become
 * false or null results, or toasts, rather than being thrown.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.damobile.Res
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotesRepository(private val apiClient: DVNTApiClient) {

    /**
     * Both an exception and an unsuccessful result count as failure, so markNote only has to check
     * one boolean.
     */
    private suspend fun callMarkApi(noteId: String, state: NoteState): Boolean {
        return try {
            apiClient.notes.markNote(noteId, state.label).isSuccess
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Always re-stores the note under its own id. The sourceId list is changed only if it was
     * cached before: the note is added to it when shouldSync is set, and removed from it
     * otherwise.
     */
    private suspend fun updateCachedData(note: DVNTNote, sourceId: String, shouldSync: Boolean) {
        val existedBefore = CachedData.containsCache(sourceId)
        val noteId = note.noteId
        val mirrorInSource = if (shouldSync && existedBefore) sourceId else null
        CachedData.updateCachedObject(noteId, note, cacheKey = mirrorInSource)

        val cached = CachedData.getCachedObject(note.noteId) ?: return
        // A source list that was not cached beforehand is left untouched.
        if (!existedBefore) return

        if (shouldSync) {
            CachedData.addCachedObject(sourceId, cached, 0, null, true)
        } else {
            CachedData.removeCachedObjectFrom(note.noteId, sourceId)
        }
    }

    suspend fun deleteNote(noteId: String): Boolean {
        val deleted = try {
            apiClient.notes.delete(noteId).isSuccess
        } catch (e: Exception) {
            false
        }
        // A failed delete leaves the cached note in place.
        if (deleted) {
            CachedData.removeCachedObject(noteId)
        }
        return deleted
    }

    /**
     * A cache hit is returned even when localOnly is false. A note fetched from the network is not
     * written to the cache.
     */
    suspend fun getNote(noteId: String, localOnly: Boolean = false): DVNTNote? {
        val cached = CachedData.getCachedObject(noteId)?.item as? DVNTNote
            ?: return if (localOnly) null else try {
                apiClient.notes.getNote(noteId)
            } catch (e: Exception) {
                null
            }
        return cached
    }

    /**
     * Returns null both when the request fails and when no folder has this fixed id, so a real
     * count of zero can be told apart from these cases.
     */
    suspend fun getUnreadCount(): Int? {
        return try {
            apiClient.notes.folders()
                .firstOrNull { it.folderId == "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE" }
                ?.count
        } catch (e: Exception) {
            null
        }
    }

    suspend fun markNote(
        note: DVNTNote,
        state: NoteState,
        onChanged: ((priority: Int) -> Unit)?
    ) {
        // The note and cache change first, so the UI reflects the new state before the server
        // replies.
        state.updater(note, false)
        updateCachedData(note, state.queryKey, state.flag)
        withContext(Dispatchers.Main) { onChanged?.invoke(state.priority) }

        // On failure the same steps run reversed, with the opposite flag and a negated priority;
        // for example, priority 1 followed by -1 nets to zero for the callback's owner.
        if (!callMarkApi(note.noteId, state)) {
            Res.toastFormatted(state.errorMessageRes)

            state.updater(note, true)
            updateCachedData(note, state.queryKey, !state.flag)
            withContext(Dispatchers.Main) { onChanged?.invoke(-state.priority) }
        }
    }

    /**
     * Does nothing if the note is not cached.
     */
    suspend fun markNote(noteId: String, state: NoteState, onChanged: ((priority: Int) -> Unit)?) {
        val cached = CachedData.getCachedObject(noteId) ?: return
        val note = cached.item as? DVNTNote ?: return
        markNote(note, state, onChanged)
    }

    suspend fun markNoteToDelete(noteId: String, flag: Boolean) {
        CachedData.updateCachedObject(noteId, extra = mapOf("note_to_delete" to flag))
    }

    suspend fun sendNote(
        recipients: List<String>,
        body: String,
        replyToNoteId: String?,
        subject: String
    ) {
        try {
            val results = apiClient.notes.sendNote(recipients, subject = subject, body = body, replyId = replyToNoteId)
            val failedRecipients = mutableListOf<String>()
            // Gathers the user names of recipients the server reports as failed.
            for (result in results.results) {
                if (!result.success) {
                    failedRecipients.add(result.user.userName)
                }
            }
            withContext(Dispatchers.Main) {
                if (failedRecipients.isEmpty()) {
                    Res.toastFormatted(com.zenvovio.android.damobile.R.string.note_sent)
                } else {
                    Res.toast(
                        Res.getString(com.zenvovio.android.damobile.R.string.note_could_not_send_to) +
                            " " + failedRecipients.joinToString(", ")
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception means the whole send is reported as failed, not per recipient.
            withContext(Dispatchers.Main) {
                Res.toastFormatted(com.zenvovio.android.damobile.R.string.note_could_not_send)
            }
        }
    }
}
