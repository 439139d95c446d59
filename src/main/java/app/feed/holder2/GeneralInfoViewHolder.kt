/*
 * Shows a RichTextItem as one clickable text line. Tapping it asks the listener to open a URL
 * taken from the item's subtitle. bind2 sets the text and the click handler, and onClick packs the
 * URL into the bundle for FeedAction.OPEN_URL.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.bundle.BundleBuilder
import app.feed.item.FeedData
import app.feed.item.RichTextItem

class GeneralInfoViewHolder private constructor(
        private val textView: TextView
) : FeedViewHolder(textView) {

    private fun onClick(
            listener: FeedViewClickListener?,
            holder: GeneralInfoViewHolder,
            feedData: RichTextItem,
            view: View
    ) {
        // The URL travels under the "link_url" key. A null listener makes the tap do nothing.
        listener?.onClick(FeedAction.OPEN_URL, holder.textView,
                BundleBuilder.bundleOf("link_url" to feedData.subtitle))
    }

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val data = (feedData as? RichTextItem) ?: return

        this.textView.text = data.text
        // Each bind replaces the previous click listener, so a tap always uses the item and
        // listener from the latest bind.
        textView.setOnClickListener({ view -> onClick(listener, this, data, view) })
    }

    companion object Factory {
        fun create(parent: ViewGroup): GeneralInfoViewHolder {
            return GeneralInfoViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_profile_general_info_line, parent, false) as TextView)
        }
    }
}
