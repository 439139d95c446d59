/*
 * Shows a selectable line with a label and a radio indicator for a BooleanSettingItem. A tap on
 * the row becomes a TEXT_CHANGE action that carries the item's value string.
 */
package app.feed.holders6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bundle.BundleBuilder
import app.feed.item.BooleanSettingItem
import app.feed.item.FeedData
import app.ui.binding.SelectionLineItemBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class TextChangeViewHolder private constructor(private val binding: SelectionLineItemBinding) :
    FeedViewHolder(binding.root) {
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        if (data !is BooleanSettingItem) {
            return
        }
        binding.label.text = data.value
        binding.radio.isChecked = data.isEnabled
        // The radio only displays isEnabled; making it non-clickable leaves the row's click
        // listener as the single tap handler.
        binding.radio.isClickable = false
        binding.root.setOnClickListener {
            onTextChangeClick(listener, this, data, it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): TextChangeViewHolder {
            val binding = TextChangeViewHolder(
                SelectionLineItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context),
                    parent,
                    false)
            )
            return binding
        }

        /**
         * Reaches the binding through the holder argument because the companion has no instance.
         * The Bundle has one entry, text = itemData.value, and the reported view is the row root.
         */
        private fun onTextChangeClick(
            listener: FeedViewClickListener?,
            holder: TextChangeViewHolder,
            itemData: BooleanSettingItem,
            view: View?,
        ) {
            // A null listener makes the tap a no-op.
            if (listener != null) {
                listener.onClick(FeedAction.TEXT_CHANGE,
                    holder.binding.root,
                    BundleBuilder.bundleOf(Pair("text", itemData.value)))
            }
        }
    }
}
