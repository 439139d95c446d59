/*
 * Shows a dismissable first-run card in the feed. Binding wires its button, and a tap records in
 * AppPreferences that the network bar is hidden, then reports FTUE_GOT_IT to the listener.
 * Instances come only from Factory.create, which inflates the layout against the parent without
 * attaching it, as RecyclerView expects.
 */
package app.feed.holders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.item.FeedData
import app.ui.binding.NetworkBarEmptyGroupsBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.AppPreferences

internal class FtueViewHolder private constructor(
    private val binding: NetworkBarEmptyGroupsBinding,
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Each bind replaces the click listener, so a recycled holder reports with the listener
        // and defaultArgs of its latest bind.
        binding.ftueGotitButton.setOnClickListener { onGotItClicked(listener, this, defaultArgs, it) }
    }

    private fun onGotItClicked(
        listener: FeedViewClickListener?,
        viewHolder: FtueViewHolder,
        defaultArgs: Bundle,
        view: View,
    ) {
        // The preference is written before the listener is notified, so it is stored even when the
        // listener is null.
        AppPreferences.markNetworkBarHidden()
        listener?.onClick(FeedAction.FTUE_GOT_IT, viewHolder.binding.root, defaultArgs)
    }

    companion object Factory {
        fun create(parent: ViewGroup) =
            FtueViewHolder(
                NetworkBarEmptyGroupsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
    }
}
