package com.zenvovio.android.ktsdk.services.notes

import com.zenvovio.android.ktsdk.models.DVNTListResults
import com.zenvovio.android.ktsdk.models.DVNTOffsetPagedResponse
import com.zenvovio.android.ktsdk.models.DVNTSuccess
import com.zenvovio.android.ktsdk.models.notes.DVNTNote
import com.zenvovio.android.ktsdk.models.notes.DVNTNoteFolder
import com.zenvovio.android.ktsdk.models.notes.DVNTSendNoteResult
import com.zenvovio.android.ktsdk.services.DVNTBaseServiceImpl
import com.zenvovio.android.ktsdk.tokenManagers.DVNTTokenManager

/**
 * Every method fetches an access token from the base class, then makes a single call to the
 * service.
 */
class DVNTNotesServiceImpl(tokenManager: DVNTTokenManager, private val service: DVNTNotesService) : DVNTBaseServiceImpl(tokenManager) {

    /**
     * Move a note to the trash bin
     * @param noteId The note id
     */
    suspend fun delete(noteId: String): DVNTSuccess {
        // The service call takes a list of ids, so the single id is wrapped in a one-element list.
        return service.delete(getAccessToken(true), listOf(noteId))
    }

    /**
     * Return the current user's list of note folders
     */
    suspend fun folders(): List<DVNTNoteFolder> {
        // Only the results list of the response is returned to the caller.
        return service.getNoteFolders(getAccessToken(true)).results
    }

    /**
     * Return details of a note
     * @param noteId The note id
     */
    suspend fun getNote(noteId: String): DVNTNote {
        return service.getNote(noteId, getAccessToken(true))
    }

    /**
     * Fetch notes from a specific folder.
     * @param folderId The folder id
     * @param offset The offset to start from
     * @param limit The maximum number of results
     */
    suspend fun getNotes(folderId: String, offset: Int, limit: Int = 20): DVNTOffsetPagedResponse<DVNTNote> {
        // Offset and limit go to the service unchecked; limit is 20 when omitted.
        return service.getNotes(getAccessToken(true), folderId, offset, limit)
    }

    /**
     * Set the status of a note
     * @param noteId The note id
     * @param status Status of the note
     */
    suspend fun markNote(noteId: String, status: String): DVNTSuccess {
        // The status string is passed through as given, with no validation here.
        return service.markNotes(getAccessToken(true), listOf(noteId), status)
    }

    /**
     * Send a note to one or more recipients
     *
     * @param recipients List of recipients
     * @param subject Note subject
     * @param body Body of the note
     * @param replyId Set the Note as a reply
     */
    suspend fun sendNote(recipients: List<String>, subject: String, body: String, replyId: String?): DVNTListResults<DVNTSendNoteResult> {
        // The recipients list is not checked for emptiness here; a null replyId sends a new note.
        return service.sendNote(getAccessToken(true), recipients, subject, body, replyId)

    }
}
