package com.zenvovio.android.damobile.notes

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the recipients field, which keeps a leading space (RecipientEditText.clearText): a name
 * followed by a comma or a space is entered (onNoteOpened), deleting the leading space removes
 * the last recipient (onRefresh), any other edit is the search key (onNoteDeleted).
 */
class TagInputWatcher(private val listener: NoteActionListener) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        when {
            text.isEmpty() -> listener.onRefresh()
            text.trim().isNotEmpty() && (text.endsWith(",") || text.endsWith(" ")) ->
                listener.onNoteOpened(text.replace(",", "").trim())
            else -> listener.onNoteDeleted(text)
        }
    }
}
