/*
 * Shows a deviation card through a TorpedoLitThumbView built in code, wrapped in a
 * DeviationItemView decorator. bind sets the thumb height from heightPx, passes the whole
 * deviation to bindDeviation, and then calls decorator.bind.
 */
package viewholders

import android.os.Bundle
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationItemView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_views.lit_thumb.TorpedoLitThumbView

class LitThumbViewHolder private constructor(
	private val decorator: FeedItemDecorator,
	private val thumbView: TorpedoLitThumbView) : FeedViewHolder(decorator.itemView) {

	override fun bind(
		data: FeedData,
		listener: FeedViewClickListener?,
		defaultArgs: Bundle
	) {
		// Any other FeedData type returns here, so nothing is rebound.
		val dataItem = data as? DeviationCardItem ?: return

		thumbView.layoutParams.height = dataItem.heightPx.get()
		// Changing layoutParams.height in place does not schedule a new measure by itself, so this
		// call is needed for the new height to take effect.
		thumbView.requestLayout()

		thumbView.bindDeviation(dataItem.deviation)
		decorator.bind(data, listener, defaultArgs)
	}

	companion object {

		fun create(parent: ViewGroup): LitThumbViewHolder {
			val thumbView = TorpedoLitThumbView(parent.context)
			val deviationItemView = DeviationItemView(parent.context)
			deviationItemView.setContent(thumbView)
			return LitThumbViewHolder(deviationItemView, thumbView)
		}
	}
}
