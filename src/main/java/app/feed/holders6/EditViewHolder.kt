/*
 * Binds a text-entry row with an optional icon and a hint, and reports every edit to the feed
 * listener as a TEXT_CHANGE action. Each bind swaps in a fresh TextWatcher tied to the current
 * item. The textWatcher field must therefore always track the watcher attached to the EditText.
 */
package app.feed.holders6

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bundle.BundleBuilder
import app.feed.item.EditItem
import app.feed.item.FeedData
import app.ui.binding.TextEditLineBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class EditViewHolder private constructor(private val binding: TextEditLineBinding) :
    FeedViewHolder(binding.root) {
    /**
     * The watcher currently attached to binding.edit, kept so the next bind can detach it before
     * replacing the text.
     */
    private var textWatcher: EditTextWatcher? = null

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        if (data !is EditItem) {
            return
        }
        val itemData = data
        binding.icon.visibility = if (itemData.iconRes != null) View.VISIBLE else View.GONE
        // A null iconRes maps to resource 0, which clears the image left over in a recycled row.
        binding.icon.setImageResource(itemData.iconRes ?: 0)
        binding.layout.hint = itemData.hint
        // The old watcher comes off before setText; otherwise writing this item's text would fire
        // a TEXT_CHANGE for the previous item.
        textWatcher?.let { binding.edit.removeTextChangedListener(it) }
        textWatcher = null
        binding.edit.setText(itemData.text)
        val watcher = EditTextWatcher(listener, this, itemData)
        textWatcher = watcher
        // Added only after setText, so filling in the stored text does not itself report a change.
        binding.edit.addTextChangedListener(watcher)
    }

    private class EditTextWatcher(
        private val listener: FeedViewClickListener?,
        private val holder: EditViewHolder,
        private val item: EditItem,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (listener != null) {
                // The new text is sent paired with the field's hint
                listener.onClick(FeedAction.TEXT_CHANGE,
                    holder.binding.edit,
                    BundleBuilder.bundleOf(Pair("text", Pair(item.hint, editable.toString()))))
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): EditViewHolder {
            val binding = EditViewHolder(
                TextEditLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            return binding
        }
    }
}
