/*
 * Builds a height-capped preview of a post by turning each markup block into a child feed holder,
 * measuring it and stacking it until the cap for the post type is used up. For status updates, the
 * first entity block goes into a separate image container and stops the filling. After filling,
 * the root's canExpand flag and the read-more button show whether anything was left out or cut
 * off. A posted check after layout can turn expansion on when the laid-out container reaches the
 * cap, even if measuring said it fit.
 */
package app.feed.holders5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.PostType
import app.feed.items.PostFeedItem
import app.feed.markup.MarkupEntityItem
import app.ui.binding.PostFeedPreviewBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.DisplayUtils

class PostPreviewHolder private constructor(
        private val binding: PostFeedPreviewBinding,
        private val data: LiveData<LifecycleOwner>?
): FeedViewHolder(binding.root) {

    /**
     * Pixel caps for the preview, chosen by post type in bind.
     */
    private val journalMaxHeight = Res.getDimensionPixelOffset(R.dimen.post_journal_max_height)
    private val statusMaxHeight = Res.getDimensionPixelOffset(R.dimen.post_status_update_max_height)

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        if (data !is PostFeedItem) {
            return
        }

        val maxHeight = when (data.postType) {
            PostType.JOURNAL -> journalMaxHeight
            PostType.STATUS_UPDATE -> statusMaxHeight
        }

        (binding.previewScrollView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxHeight = maxHeight

        // Both containers are emptied first so children from an earlier bind of this holder are
        // not kept.
        binding.container.removeAllViews()
        binding.firstImageContainer.removeAllViews()

        var heightTaken = 0
        for (markup in data.markupData.blocks) {
            // The check runs before a block is added, so the block that crosses the cap is still
            // shown: with a cap of 300 and blocks of 200 each, two blocks are added (400) and the
            // third loop stops.
            if (heightTaken >= maxHeight) {
                break
            }

            // Every block gets a new holder of its own type, built with this holder's LiveData.
            val feedHolder = FeedItemType.createHolder(binding.root, markup.feedItemType, this.data)
            feedHolder.bind(markup, listener, defaultArgs)

            // This block goes into firstImageContainer and ends the loop, so its height is never
            // counted and it is not added to container.
            if (markup is MarkupEntityItem && data.postType == PostType.STATUS_UPDATE) {
                binding.firstImageContainer.addView(feedHolder.itemView)
                break
            } else {
                // Width is capped at the screen width and height is left unspecified so the block
                // reports its natural height.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidthPx(), View.MeasureSpec.AT_MOST)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                feedHolder.itemView.measure(widthSpec, heightSpec)
                heightTaken += feedHolder.itemView.measuredHeight
            }

            binding.container.addView(feedHolder.itemView)
        }

        binding.root.setOnClickListener { onExpandClicked(listener, defaultArgs, it) }
        // notFull is true when every block was placed in one of the two containers.
        val notFull = binding.container.childCount + binding.firstImageContainer.childCount >= data.markupData.blocks.size
        // Expansion is off only when everything fits and every block was placed: three blocks
        // totalling 250 under a 300 cap give false, while 400 gives true.
        binding.root.canExpand = !(heightTaken <= maxHeight && notFull)
        binding.readMoreButton.visibility = if (!binding.root.canExpand) View.GONE else View.VISIBLE
        // Re-check after layout, since the measured heights may differ from the laid out ones
        binding.root.post { expandIfFits(this, maxHeight) }
    }

    fun isCollapsed() = !binding.root.canExpand

    companion object {
        private fun onExpandClicked(listener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
            listener?.onClick(FeedAction.EXPAND_FEED, view, defaultArgs)
        }

        private fun expandIfFits(holder: PostPreviewHolder, maxHeight: Int) {
            // This can only turn expansion on, never off, and uses the container's laid-out height
            // rather than the measured sum.
            if (holder.binding.container.height >= maxHeight && !holder.binding.root.canExpand) {
                holder.binding.root.canExpand = true
                holder.binding.readMoreButton.visibility = View.VISIBLE
            }
        }

        fun create(parent: ViewGroup, data: LiveData<LifecycleOwner>?): PostPreviewHolder {
            val binding = PostFeedPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PostPreviewHolder(binding, data)
        }
    }
}
