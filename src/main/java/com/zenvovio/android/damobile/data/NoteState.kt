/*
 * Each constant pairs a label, a cache query key built from a NotesFolder uuid, a lambda that
 * writes a note's unread or starred field, a flag, an error string and a priority that defaults to
 * 0.
 */
package com.zenvovio.android.damobile.data

import androidx.annotation.StringRes
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.notes.NotesFolder
import com.zenvovio.android.ktsdk.models.notes.DVNTNote

enum class NoteState(
        val label: String,
        val queryKey: String,
        val updater: (DVNTNote, Boolean) -> Unit,
        val flag: Boolean,
        @StringRes val errorMessageRes: Int,
        val priority: Int = 0
) {
    /**
     * Where flag is true the updater writes !value, and where it is false it writes value
     * unchanged. For example, UNREAD with value true sets isUnread to false, while READ with value
     * true sets it to true.
     */
    READ("read", "notes${NotesFolder.UNREAD.uuid}", { note, value -> note.isUnread = value }, false, R.string.error_notes_mark_read, -1),
    UNREAD("unread", "notes${NotesFolder.UNREAD.uuid}", { note, value -> note.isUnread = !value }, true, R.string.error_notes_mark_unread, 1),
    STARRED("starred", "notes${NotesFolder.STARRED.uuid}", { note, value -> note.isStarred = !value }, true, R.string.error_notes_star),
    NOT_STARRED("notstarred", "notes${NotesFolder.STARRED.uuid}", { note, value -> note.isStarred = value }, false, R.string.error_notes_unstar);
}
