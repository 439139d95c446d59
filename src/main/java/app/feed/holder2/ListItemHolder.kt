/*
 * Shows a feed item as a title above a nested RecyclerView of images. bind2 sets the title and
 * installs a new ImageAdapter over the item's image pairs. In each pair, the first value picks the
 * image source, and the second value, when non-empty, is a link opened on tap. Taps go up to the
 * shared FeedViewClickListener as an OPEN_URL action.
 */
package app.feed.holder2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.FeedData
import app.feed.item.ListFeedItem
import app.ui.binding.ProfileImageRowBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.facebook.drawee.view.SimpleDraweeView

class ListItemHolder private constructor(
        private val binding: ProfileImageRowBinding
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? ListFeedItem ?: return

        binding.title.text = item.title
        // A fresh adapter is built on every bind, so the nested list never shows images left from
        // the item this row held before.
        binding.list.adapter = ImageAdapter(item.images, listener)
    }

    companion object {
        fun create(parent: ViewGroup): ListItemHolder {
            val binding = ProfileImageRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            return ListItemHolder(binding)
        }
    }

    /**
     * Each pair is (image source, link): the first is a drawable resource id or a URI string, and
     * the second is a link, or empty for none.
     */
    class ImageAdapter(
            private val images: List<Pair<*, String>>,
            private val listener: FeedViewClickListener?
    ) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.bind(images[position], listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val image = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.image_item, parent, false) as SimpleDraweeView

            return ImageViewHolder(image)
        }

        override fun getItemCount(): Int = images.size


        class ImageViewHolder(private val image: SimpleDraweeView) : RecyclerView.ViewHolder(image) {
            fun bind(data: Pair<*, String>, listener: FeedViewClickListener?) {
                // An Int is set as a background resource and a String is loaded as a URI; a value
                // of any other type leaves the view as it was.
                if (data.first is Int) {
                    image.setBackgroundResource(data.first as? Int ?: 0)
                } else if (data.first is String) {
                    ImageLoadUtils.loadUri(image, Uri.parse(data.first as String))
                }

                // The listener must be cleared because image views are recycled; otherwise an
                // image without a link would still open the link of the pair it showed earlier.
                if (!data.second.isNullOrEmpty()) {
                    image.setOnClickListener { handleClick(listener, this, data, it) }
                } else {
                    image.setOnClickListener(null)
                }
            }

            companion object {
                private fun handleClick(listener: FeedViewClickListener?, holder: ImageViewHolder, data: Pair<*, String>, view: View) {
                    // The link is sent in the bundle under link_url, with the tapped image as the
                    // view.
                    listener?.onClick(FeedAction.OPEN_URL, holder.image, bundleOf("link_url" to data.second))
                }
            }
        }
    }
}
