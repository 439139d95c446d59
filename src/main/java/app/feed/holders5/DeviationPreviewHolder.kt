/*
 * Binds a feed entry that wraps another item, handing the wrapped item to a decorator view and
 * filling in a header with the linked deviation's title and background image. Callers must build
 * it through create, which inflates the header layout into the decorator's content container
 * before the holder exists. On each bind the header views are hidden or shown from the deviation's
 * data. Title and image clicks both forward OPEN_DEVIATION to the listener with the same args
 * bundle that bind fills in.
 */
package app.feed.holders5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.feed.items.ItemFeedWrapper
import app.ui.binding.PostFeedHeaderFooterBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.FeedItemView
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.loadImageInto

/**
 * The constructor is private so that every instance comes from create, which has already attached
 * the binding's root to the decorator.
 */
class DeviationPreviewHolder private constructor(
        private val binding: PostFeedHeaderFooterBinding,
        private val decorator: FeedItemView
): FeedViewHolder(decorator.itemView) {

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        if (data !is ItemFeedWrapper) {
            return
        }

        // The wrapped item is bound first; the header parts below are only set up while
        // headerEnabled is true.
        decorator.bind(data.itemFeedData, listener, defaultArgs)

        if (!decorator.headerEnabled) {
            binding.postTitle.visibility = View.GONE
            binding.imageBackground.visibility = View.GONE
            binding.gradient.visibility = View.GONE
            return
        }

        // Only a DeviationCardItem yields a deviation; for any other wrapped item null is stored
        // under "deviation" and the title stays hidden.
        val linkedDeviation = (data.itemFeedData as? DeviationCardItem)?.deviation
        // The caller's defaultArgs bundle is changed in place, and the click handlers send this
        // same bundle, so clicks carry the deviation.
        defaultArgs.putSerializable("deviation", linkedDeviation)
        val title = linkedDeviation?.title
        // The title shows only for a non-status deviation with a title, e.g. a status deviation
        // with a title is still GONE.
        binding.postTitle.visibility = if (linkedDeviation == null || linkedDeviation.isStatus || title == null) View.GONE else View.VISIBLE
        binding.postTitle.text = title
        binding.postTitle.setOnClickListener { onTitleClicked(listener, defaultArgs, it) }

        val im = linkedDeviation?.background
        binding.imageBackground.visibility = if (im != null) View.VISIBLE else View.GONE
        binding.gradient.visibility = if (im == null) View.GONE else View.VISIBLE

        // With no background there is no image click listener and no image load.
        if (im == null) {
            return
        }

        binding.imageBackground.setOnClickListener { onImageClicked(listener, defaultArgs, it) }
        binding.imageBackground.loadImageInto(itemView.context, im)
    }

    companion object {
        private fun onTitleClicked(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.OPEN_DEVIATION, view, args)
        }

        private fun onImageClicked(listener: FeedViewClickListener?, args: Bundle, view: View) {
            listener?.onClick(FeedAction.OPEN_DEVIATION, view, args)
        }

        /**
         * The binding is inflated without attaching to the container, then handed to setContent so
         * the decorator places it.
         */
        fun create(decoratorLayout: FeedItemView): DeviationPreviewHolder {
            val inflater = LayoutInflater.from(decoratorLayout.context)
            val binding = PostFeedHeaderFooterBinding.inflate(inflater, decoratorLayout.contentContainer, false)
            decoratorLayout.setContent(binding.root)
            return DeviationPreviewHolder(binding, decoratorLayout)
        }
    }
}
