/*
 * Row for the "what's new" entry in the notifications feed: bind ignores the feed data and only
 * wires taps. The close button sends DISMISS_WHATS_NEW and a tap anywhere else sends WHATS_NEW.
 * create inflates the layout without attaching it to the parent.
 */
package app.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.ui.binding.NotificationWhatsNewBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class WhatsNewViewHolder private constructor(private val binding: NotificationWhatsNewBinding) : FeedViewHolder(binding.root) {
    /**
     * Both listeners pass binding.root rather than the tapped view, so the close tap also reports
     * the whole row.
     */
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        binding.close.setOnClickListener { view ->
            listener?.onClick(FeedAction.DISMISS_WHATS_NEW, binding.root, defaultArgs)
        }

        binding.root.setOnClickListener { view ->
            listener?.onClick(FeedAction.WHATS_NEW, binding.root, defaultArgs)
        }
    }

    companion object {
        fun create(parent: ViewGroup): WhatsNewViewHolder {
            return WhatsNewViewHolder(
                NotificationWhatsNewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
