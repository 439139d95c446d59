/*
 * Shows a deviation card as a single image inside a deviation decorator. Binding wraps the
 * caller's click listener in a chain whose first link plays the love animation on a double tap,
 * then binds the decorator, then picks the best sized image. Thumbnail-sized images get a fixed
 * row height, a width taken from their own size and fit-center scaling. Larger ones fill the width
 * with focus-crop scaling. The class is open with a protected constructor, and create is where the
 * decorator gets its long-press menu and premium mark.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.ChainedFeedListener
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.kt_utils.isThumbnailSized
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.DisplayUtils
import com.facebook.drawee.drawable.ScalingUtils
import app.feed.holders4.AnimationHelper
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.ViewDeviationImageBinding

open class DeviationImageHolder protected constructor(
    private val decoratorLayout: FeedItemDecorator,
    private val xml: ViewDeviationImageBinding
) : FeedViewHolder(decoratorLayout.itemView) {

    /**
     * This is the fixed row height in pixels, used only for thumbnail-sized images.
     */
    private val imageHeight = Res.getDimensionPixelOffset(R.dimen.full_image_view_small_image_height)

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? DeviationCardItem ?: return
        // The local link returns false for every action, and the caller's listener, which may be
        // null, is the second link of the chain.
        val defListener = ChainedFeedListener(
            FeedViewClickListener { _, type, _, _ ->
                if (type == FeedAction.DOUBLE_TAP)
                    AnimationHelper.playAndHide(xml.loveAnimation)
                false
            },
            clickListener
        )
        decoratorLayout.bind(item, defListener, defaultArgs)


        val deviation = item.deviation
        // Without a sized image, the drawee's controller is cleared and both sizes return to full
        // width and wrapped height before returning. This way no earlier image or thumbnail sizing
        // stays on this view.
        val bestImage = deviation.getSizedImage() ?: run {
            xml.deviationDrawee.controller = null
            xml.deviationDrawee.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            xml.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            return
        }
        if (bestImage.isThumbnailSized()) {
            // The drawee width comes from DisplayUtils.dpToPx of the image's own width, and the
            // row is held at imageHeight.
            xml.deviationDrawee.layoutParams.width = DisplayUtils.dpToPx(bestImage.width)
            xml.root.layoutParams.height = imageHeight
        } else {
            // Both sizes are set in each branch, so values left by an earlier bind are always
            // overwritten.
            xml.deviationDrawee.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            xml.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val previewImage = DeviationUtils.getPreviewImage(deviation)
        // The preview image is passed along with the best image. The image counts as mature when
        // the item is mature or the deviation is blocked, and a null isBlocked counts as not
        // blocked.
        xml.deviationDrawee.loadImageInto(
            itemView.context,
            bestImage, previewImage,
            scaleType = when {
                bestImage.isThumbnailSized() -> ScalingUtils.ScaleType.FIT_CENTER
                else -> ScalingUtils.ScaleType.FOCUS_CROP
            },
            isMature = item.isMature || item.deviation.isBlocked == true,
        )
    }

    companion object {
        fun create(parent: ViewGroup): DeviationImageHolder {
            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            val binding = ViewDeviationImageBinding.inflate(
                LayoutInflater.from(parent.context),
                decoratorLayout.contentContainer, false
            )
            // This decorator gets the long-press menu and premium mark but no divider.
            decoratorLayout.hasLongPressMenu = true
            decoratorLayout.hasPremiumMark = true
            decoratorLayout.setContent(binding.root)
            return DeviationImageHolder(decoratorLayout, binding)
        }
    }
}
