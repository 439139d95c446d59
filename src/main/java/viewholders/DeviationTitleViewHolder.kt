/*
 * Shows a deviation card as a status-style layout that displays only the deviation's plain
 * excerpt, wrapped in a DeviationItemView decorator. create inflates the layout and sets it as the
 * wrapper's content. bind sets the root height from heightPx, fills the excerpt, and then calls
 * decorator.bind with the same data.
 */
package viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.TorpedoStatusThumbBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationItemView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.plainExcerpt

class DeviationTitleViewHolder private constructor(
    private val decorator: FeedItemDecorator,
    private val binding: TorpedoStatusThumbBinding
) : FeedViewHolder(decorator.itemView) {

	override fun bind(
		data: FeedData,
		listener: FeedViewClickListener?,
		defaultArgs: Bundle
	) {
		// Data of any other type returns early, leaving the previous contents in place.
		val dataItem = data as? DeviationCardItem ?: return

		// The height is taken from the item rather than from the layout's own measurement.
		binding.root.layoutParams.height = dataItem.heightPx.get()

		val deviation = dataItem.deviation
		binding.content.text = deviation.plainExcerpt

		decorator.bind(data, listener, defaultArgs)
	}

	companion object {
		fun create(parent: ViewGroup): DeviationTitleViewHolder {
			val xml = TorpedoStatusThumbBinding.inflate(
			    LayoutInflater.from(parent.context), parent, false)

			val deviationItemView = DeviationItemView(parent.context)
			deviationItemView.setContent(xml.root)

			return DeviationTitleViewHolder(deviationItemView, xml)
		}
	}
}
