/*
 * Shows a deviation card as a text layout with its title, formatted date and plain excerpt,
 * wrapped in a DeviationItemView that serves as the decorator. create inflates the layout once and
 * sets it as the wrapper's content. bind then sets the layout's height from heightPx, fills the
 * three text views, and passes the same data to decorator.bind last.
 */
package viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.TorpedoJournalThumbBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationItemView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.damobile.util.FormatUtils

class DeviationDetailsViewHolder private constructor(
    private val decorator: FeedItemDecorator,
    private val binding: TorpedoJournalThumbBinding
) : FeedViewHolder(decorator.itemView) {

  override fun bind(
      data: FeedData,
      listener: FeedViewClickListener?,
      defaultArgs: Bundle
  ) {
    // Any data that is not a DeviationCardItem returns here, so the views and the decorator keep
    // whatever the previous bind left in them.
    val dataItem = data as? DeviationCardItem ?: return

    binding.root.layoutParams.height = dataItem.heightPx.get()

    val deviation = dataItem.deviation
    binding.title.text = deviation.title
    // publishedTime is multiplied by 1000 before formatting, so a value of 1,600,000,000 reaches
    // the formatter as 1,600,000,000,000.
    binding.date.text = FormatUtils.DateFormats.monthDayYearFormat
        .format(deviation.publishedTime * 1000)
    binding.content.text = deviation.plainExcerpt

    decorator.bind(data, listener, defaultArgs)
  }

  companion object {

    fun create(parent: ViewGroup): DeviationDetailsViewHolder {
      val xml = TorpedoJournalThumbBinding.inflate(
          LayoutInflater.from(parent.context), parent, false)

      val deviationItemView = DeviationItemView(parent.context)
      deviationItemView.setContent(xml.root)
      return DeviationDetailsViewHolder(deviationItemView, xml)
    }
  }
}
