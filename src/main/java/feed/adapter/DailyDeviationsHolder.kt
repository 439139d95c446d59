/*
 * Binds a carousel item of daily deviations into a title plus eight rounded image cards. Tapping
 * the item asks the listener to open a DAILY_DEVIATIONS feed, using the same "item_id", "title"
 * and "type" keys that FeedViewModel reads. Cards are filled from deviations that have a preview.
 * Each card's pick comes from one shuffled index list shared by all holders, wrapped by modulo to
 * the number of usable deviations. Instances are built through create, which inflates the binding.
 */
package feed.adapter

import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.bundle.BundleBuilder
import app.feed.item.BrowseCarouselItem
import app.feed.item.FeedData
import app.ui.binding.DailyStripItemBinding
import com.facebook.drawee.drawable.ScalingUtils
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.facebook.drawee.view.SimpleDraweeView

class DailyDeviationsHolder private constructor(private val xml: DailyStripItemBinding) : FeedViewHolder(xml.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Other item types return without binding, which leaves whatever the recycled view last
        // showed.
        if (data !is BrowseCarouselItem) return
        xml.cardText.text = data.title

        xml.root.setOnClickListener {
            val ddTitle = Res.getString(R.string.view_dd)
            // The localized label serves as both item id and title. With a null feed type key,
            // FeedViewModel derives the feed's cache key from this item id.
            listener?.onClick(FeedAction.OPEN_FEED_FRAGMENT, it, BundleBuilder.bundleOf(
                    "item_id" to ddTitle,
                    "title" to ddTitle,
                    "type" to TopicFeedType.DAILY_DEVIATIONS
            ))
        }
        bindCards(data.deviations)
    }

    private fun bindCards(deviations: List<DVNTDeviation>) {
        // With no usable previews the method returns early, so the cards keep any images from a
        // previous bind.
        val noError = deviations.filter { it.preview != null }

        val maxIndex = noError.size
        if (maxIndex == 0) return
        // Shuffled values range from 0 to 9, and only the first eight are used. With three usable
        // deviations, a shuffled value of 7 picks index 7 % 3 = 1, so cards repeat when there are
        // fewer than ten items.
        bindImage(xml.cardLeftTop, noError[shuffledIndices[0] % maxIndex], 3)
        bindImage(xml.cardMiddleTop, noError[shuffledIndices[1] % maxIndex])
        bindImage(xml.cardMiddle, noError[shuffledIndices[2] % maxIndex])
        bindImage(xml.cardRightTop, noError[shuffledIndices[3] % maxIndex], 3)
        bindImage(xml.cardLeftBottom, noError[shuffledIndices[4] % maxIndex])
        bindImage(xml.cardLeftBottom2, noError[shuffledIndices[5] % maxIndex])
        bindImage(xml.cardMiddleBottom, noError[shuffledIndices[6] % maxIndex], 4)
        bindImage(xml.cardRightBottom, noError[shuffledIndices[7] % maxIndex])
    }

    private fun bindImage(imageView: SimpleDraweeView, deviation: DVNTDeviation?, div: Int = 5) {
        // Rebuilt on every bind. The focus point (0.5, 0) keeps the top centre of the image when
        // cropping, and the corners are rounded by 6dp.
        imageView.hierarchy = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(imageView.context.resources)
                .setFadeDuration(100)
                .setPlaceholderImage(ColorDrawable(ContextCompat.getColor(imageView.context, R.color.image_placeholder)))
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageFocusPoint(PointF(0.5f, 0.0f))
                .setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(DisplayUtils.dpToPx(6).toFloat()))
                .build()
        val uri  = if (deviation != null) {

            // Requests a square image sized to a fraction of the screen width. On a 1080px screen,
            // div 3 gives 360px and the default 5 gives 216px.
            val screenWidth = DisplayUtils.getScreenWidthPx() / div
            val sizedImg = deviation.getSizedImage(screenWidth, screenWidth)
            // If no sized image is found, an empty string is parsed instead.
            Uri.parse(sizedImg?.src ?: "")
        } else {
            // A null deviation loads the app's background drawable in place of a preview.
            com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.background)
        }
        ImageLoadUtils.loadUri(imageView, uri)

    }

    companion object {
        // shuffle values once instead of on each bind() call
        private val shuffledIndices = IntRange(0, 9).toMutableList().apply { this.shuffle() }

        fun create(parent: ViewGroup): DailyDeviationsHolder {
            return DailyDeviationsHolder(DailyStripItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
