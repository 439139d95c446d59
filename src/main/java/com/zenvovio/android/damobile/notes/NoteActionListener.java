/*
 * Callbacks for refreshing notes and for a note being opened or deleted.
 */
package com.zenvovio.android.damobile.notes;

public interface NoteActionListener {
    void onRefresh();

    void onNoteOpened(String noteId);

    void onNoteDeleted(String noteId);
}
