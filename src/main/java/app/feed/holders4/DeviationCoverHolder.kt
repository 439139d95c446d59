/*
 * Renders a tier-restricted deviation card. A DeviationDecoratorLayout wraps an inflated tier
 * view, and bind fills the wrapper first, then the title, excerpt, cover image and subscription
 * badge and message. Holders come only from create, which uses the feed type to decide which
 * decorator features are on before the content is attached.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ViewDeviationTierBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.damobile.util.DeviationUtils
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.items.DeviationCardItem

class DeviationCoverHolder private constructor(private val decoratorLayout: DeviationDecoratorLayout, private val binding: ViewDeviationTierBinding) : FeedViewHolder(decoratorLayout) {

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type leaves the views as they were after the previous bind.
        val feedItem = data as? DeviationCardItem ?: return
        val deviation = feedItem.deviation
        decoratorLayout.bind(feedItem, listener, defaultArgs)
        binding.title.text = deviation.title
        binding.description.text = deviation.plainExcerpt

        // The size is chosen for the cover view's current measured width and height, and no image
        // load starts when no size comes back.
        val size = deviation.getSizedImage(binding.coverImage.width, binding.coverImage.height)
        if (size != null) {
            val smallestThumb = DeviationUtils.getSmallestThumb(deviation)
            binding.coverImage.loadImageInto(itemView.context, size, smallestThumb)
        }
        // The badge and the message share one test: only a non-null tier whose isUserSubscribed is
        // true counts as unlocked, so a deviation without a tier shows the locked badge and the
        // author-named locked message.
        binding.badge.setImageResource(if (deviation.tier?.isUserSubscribed == true) R.drawable.ic_subscription_badge else R.drawable.ic_subscription_badge_locked_small)
        binding.lockedMessage.text = if (deviation.tier?.isUserSubscribed == true) Res.getString(R.string.tier_unlocked_message) else Res.getString(R.string.tier_locked_message, deviation.author?.userName.toString())
    }

    companion object {
        fun create(parent: ViewGroup, type: FeedType): DeviationCoverHolder {
            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            val binding = ViewDeviationTierBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Header, publish info and the long-press menu are all enabled only for
            // DEVIATION_FEED_ITEM, so any other type gets the bare content inside the decorator.
            decoratorLayout.headerEnabled = type == FeedType.DEVIATION_FEED_ITEM
            decoratorLayout.publishInfoEnabled = type == FeedType.DEVIATION_FEED_ITEM
            decoratorLayout.hasLongPressMenu = type == FeedType.DEVIATION_FEED_ITEM
            // The binding is inflated without attaching to the parent because the decorator
            // becomes its container and the holder's item view.
            decoratorLayout.setContent(binding.root)
            return DeviationCoverHolder(decoratorLayout, binding)
        }
    }
}
