/*
 * Shows an IconItem's drawable in a full-width ImageView created in code, with its height and
 * bottom padding set on each bind.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.DisplayUtils
import app.feed.item.FeedData
import app.feed.item.IconItem

class ImageViewHolder private constructor(
    private val imageView: ImageView
) : FeedViewHolder(imageView) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Other FeedData returns before any layout change, so the view keeps its previous size and
        // image.
        if (data !is IconItem) return
        val imagePadding = DisplayUtils.dpToPx(8)
        // Height is data.iconRes plus 8 dp in pixels; where dpToPx(8) returns 24, an iconRes of
        // 100 gives 124. The bottom padding set next uses the same 8 dp, so the drawable is laid
        // out within the remaining 100.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            data.iconRes + imagePadding
        )
        imageView.setPadding(0, 0, 0, DisplayUtils.dpToPx(8))
        imageView.setImageDrawable(data.icon)
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): ImageViewHolder {
            return ImageViewHolder(ImageView(parent.context))
        }
    }
}
