/*
 * Lays out a deviation's tags as clickable chips. When they need more than two rows, it adds a
 * "more" chip and hides trailing tags until two rows remain. Each chip carries a string view tag,
 * "visible", "gone" or "more", which updateTagVisibility reads to show every chip when the item is
 * selected and only the unhidden ones otherwise. bind rebuilds the chips only when the item
 * changes, and otherwise just reapplies visibility.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import app.ui.binding.ViewDeviationTagsBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.items.DeviationMetadataItem

class DeviationTagsHolder private constructor(private val binding: ViewDeviationTagsBinding) : FeedViewHolder(binding.root) {

    /**
     * Identifies the item the chips were built for by its defaultTitle, so a rebind with the same
     * value keeps the existing chips.
     */
    private var boundId: String? = null

    private fun bindTags(feedData: DeviationMetadataItem, listener: FeedViewClickListener?, bundle: Bundle) {
        val exifInfo = feedData.metadata
        val tags = exifInfo.tags
        if (tags == null || tags.isEmpty()) {
            binding.tags.removeAllViews()
            binding.tags.visibility = View.GONE
            return
        }

        val tagsContainer = binding.tags
        tagsContainer.visibility = View.VISIBLE
        tagsContainer.removeAllViews()

        // The container width is fixed exactly. Each measure below passes 0 as the height spec,
        // which is unspecified, so measuredHeight is the full wrapped height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(tagsContainer.width, View.MeasureSpec.EXACTLY)

        // height of two rows, taken once the first tag is added
        var maxHeight = 0
        val tagList = exifInfo.tags
        if (tagList != null) {
            for (tagItem in tagList) {
                val tag = tagItem.tagName
                val tagView = LayoutInflater.from(tagsContainer.context).inflate(R.layout.view_deviation_tag, tagsContainer, false) as TextView
                tagView.text = tag
                tagView.tag = "visible"
                tagView.setOnClickListener { v -> onTagClicked(listener, tag, v) }
                tagsContainer.addView(tagView)

                if (maxHeight != 0) continue

                tagsContainer.measure(widthSpec, 0)
                // Measured with one tag, the container is one row tall, and doubling gives the
                // two-row limit; for example, a 40px row gives 80px.
                maxHeight = tagsContainer.measuredHeight * 2
            }
        }

        tagsContainer.measure(widthSpec, 0)
        // Tags that fit within two rows need no "more" chip.
        if (tagsContainer.measuredHeight <= maxHeight) {
            return
        }

        val moreView = LayoutInflater.from(tagsContainer.context).inflate(R.layout.view_deviation_tag, tagsContainer, false) as TextView
        moreView.text = Res.getString(R.string.deviation_tag_more)
        moreView.tag = "more"
        moreView.setTextColor(Res.getColor(R.color.base_white))
        moreView.typeface = Res.getTypeface(R.font.devious_sans_bold)
        moreView.setOnClickListener { v -> onMoreTagClicked(listener, bundle, v) }
        // The "more" chip is added last, so it is the final child.
        tagsContainer.addView(moreView)
        tagsContainer.measure(widthSpec, 0)

        // hide the last tags before the "more" tag until two rows are left
        var i = 2
        while (maxHeight < tagsContainer.measuredHeight && i < tagsContainer.childCount) {
            // Index childCount - i starts at the tag just before "more" and walks backwards, and
            // stopping when i reaches childCount keeps the first tag. For example, 5 tags plus
            // "more" make 6 children, so indices 4, 3, 2 and 1 can be hidden but never 0.
            val tagView = tagsContainer[tagsContainer.childCount - i]
            tagView.visibility = View.GONE
            tagView.tag = "gone"
            i++
            tagsContainer.measure(widthSpec, 0)
        }
    }

    private fun onTagClicked(listener: FeedViewClickListener?, tag: String?, v: View) {
        // The tapped tag's name travels in a fresh bundle under "tag_name", not in the bind's
        // default args.
        listener?.onClick(FeedAction.OPEN_TAG, v, Bundle().also { it.putString("tag_name", tag) })
    }

    private fun onMoreTagClicked(listener: FeedViewClickListener?, bundle: Bundle, v: View) {
        // The "more" chip passes the bind's args unchanged with the toggle action.
        listener?.onClick(FeedAction.TOGGLE_DEVIATION_TAG, v, bundle)
    }

    private fun onTagsPosted(feedData: DeviationMetadataItem, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        bindTags(feedData, listener, defaultArgs)
        updateTagVisibility(feedData)
    }

    private fun updateTagVisibility(feedData: DeviationMetadataItem) {
        val exifData = feedData.metadata
        val tags = exifData.tags
        // Empty tags have no chips to update. Otherwise the "more" chip, if present, reads as
        // "less" while the item is selected.
        if (tags == null || tags.isEmpty()) return
        (binding.tags.findViewWithTag<View>("more") as? TextView)?.text = Res.getString(if (feedData.isSelected) R.string.deviation_tag_less else R.string.deviation_tag_more)

        val container = binding.tags
        for (i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            // When selected, every chip shows. Otherwise only "visible" chips and "more" show, and
            // chips marked "gone" stay hidden.
            view.visibility = if (feedData.isSelected || view.tag == "visible" || view.tag == "more") View.VISIBLE else View.GONE
        }
    }

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedItem = data as? DeviationMetadataItem ?: return
        if (boundId != feedItem.defaultTitle()) {
            boundId = feedItem.defaultTitle()
            // tags are laid out after the container has its width
            itemView.post { onTagsPosted(feedItem, listener, defaultArgs) }
        } else {
            updateTagVisibility(feedItem)
        }
    }

    companion object {
        fun create(parent: ViewGroup): DeviationTagsHolder {
            val binding = ViewDeviationTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DeviationTagsHolder(binding)
        }
    }
}
