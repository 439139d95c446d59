/*
 * Shows one notes folder tab: the binding is inflated into this layout when the view is built, and
 * each bind call refills the title and count.
 */
package com.zenvovio.android.damobile.notes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.NoteTabBinding
import com.zenvovio.android.damobile.Res

/**
 * A notes folder tab: the folder title and, for UNREAD, the unread count.
 */
class NoteTabView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = NoteTabBinding.inflate(LayoutInflater.from(context), this)

    fun bind(folder: NotesFolder, count: Int?) {
        binding.title.text = Res.getString(folder.titleRes)
        binding.count.text = count?.toString() ?: ""
        // A null or non-positive count hides the count view. For example, 3 shows "3", while 0
        // sets the text "0" but the view stays hidden.
        binding.count.visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
    }
}
