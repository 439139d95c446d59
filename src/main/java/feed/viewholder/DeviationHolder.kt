/*
 * Shows an image deviation embedded in markup, optionally framed by a comment or other decorator.
 * create nests the image binding inside a DeviationDecoratorLayout and, if a decorator is given,
 * nests that inside it, keeping both in one list. bind loads the image through Fresco, blurring
 * and shrinking it for mature or blocked items. It then walks that list and hands each decorator
 * the data it understands, with an args bundle reduced to the feed_data entry.
 */
package feed.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem
import app.ui.binding.ViewDeviationImageBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class DeviationHolder private constructor(
    itemView: View,
    private val binding: ViewDeviationImageBinding,
    private val decorators: List<FeedItemDecorator>
) : FeedViewHolder(itemView) {

    /**
     * Pixel bounds that clamp the image height before bindImage computes the aspect ratio.
     */
    private val minImageHeight =
        Res.getDimensionPixelOffset(R.dimen.journal_image_min_height).toFloat()
    private val maxImageHeight =
        Res.getDimensionPixelOffset(R.dimen.journal_image_max_height).toFloat()

    /**
     * Returns without touching the view when the deviation has no sized image. A smallest
     * thumbnail, when present, becomes a low-resolution request shown while the full image loads.
     */
    private fun bindImage(deviation: DVNTDeviation, isMature: Boolean) {
        val fullImage = deviation.getSizedImage() ?: return
        val thumbImage = DeviationUtils.getSmallestThumb(deviation)

        val hierarchyBuilder = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(itemView.context.resources)
            .setPlaceholderImage(
                ColorDrawable(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.image_placeholder
                    )
                )
            )
            .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
        // A mature item also gets an overlay drawable. The blurred request decodes at a third of
        // each side, so a 1200 x 900 image is resized to 400 x 300 before the radius 24 blur.
        if (isMature)
            hierarchyBuilder.setOverlay(Res.getDrawable(R.drawable.mature_block))

        // Mature or blocked images are blurred and loaded at a reduced size
        val controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setAutoPlayAnimations(true)
            .setImageRequest(
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(fullImage.src))
                    .setProgressiveRenderingEnabled(true)
                    .setPostprocessor(
                        if (isMature || deviation.isBlocked == true) com.facebook.imagepipeline.postprocessors.BlurPostProcessor(24, itemView.context) else null
                    )
                    .setResizeOptions(
                        if (isMature || deviation.isBlocked == true) com.facebook.imagepipeline.common.ResizeOptions(
                            fullImage.width / 3,
                            fullImage.height / 3
                        ) else null
                    )
                    .build()
            )
        // The thumbnail request carries neither the blur nor the reduced size of the full request,
        // so mature or blocked items never get one. A thumbnail equal to the full image would only
        // load the same picture twice.
        if (thumbImage != null && thumbImage != fullImage && !isMature && deviation.isBlocked != true) {
            val request = com.facebook.imagepipeline.request.ImageRequest.fromUri(thumbImage.src)
            // fromUri can return null for an unusable thumbnail source; in that case no
            // low-resolution request is set.
            if (request != null) {
                controllerBuilder.setLowResImageRequest(request)
            }
        }

        val screenW = DisplayUtils.getScreenWidthPx()
        val imageH = fullImage.height
        val boundedHeight = DisplayUtils.dpToPx(imageH).toFloat().coerceIn(minImageHeight, maxImageHeight)
        binding.deviationDrawee.apply {
            // The image height is read as dp, converted to pixels and clamped to the dimension
            // bounds. Taking the larger of the two ratios caps how tall the view gets, while wide
            // images keep their own shape. With a 1080 px screen and a height clamped to 800 px, a
            // 600 x 1200 image gets max(1.35, 0.5) = 1.35, and a 2000 x 500 image keeps 4.0.
            val aspectRatio = Math.max(
                screenW / boundedHeight,
                fullImage.width.toFloat() / fullImage.height.toFloat()
            )
            setAspectRatio(aspectRatio)
            controller = controllerBuilder.build()
            hierarchy = hierarchyBuilder.build()
        }
    }

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Only a MarkupEntityItem with a non-null span is bound. The new bundle keeps just the
        // feed_data entry of defaultArgs, so no other key reaches the decorators.
        val deviationItem = (data as? MarkupEntityItem)?.span ?: return
        val deviation = deviationItem.deviation
        val decoratorArgs = Bundle()
        decoratorArgs.putSerializable(
            "feed_data",
            defaultArgs.getSerializable("feed_data")
        )
        bindImage(deviation, deviationItem.isMature)
        decorators.forEach {
            // A CommentView gets the item's highlighted and pinned flags and the comment, and is
            // skipped when the item's data is not a CommentItem. The DeviationDecoratorLayout gets
            // the span itself.
            if (it is CommentView) {
                val comment = (data as MarkupEntityItem).data as? CommentItem ?: return@forEach
                it.setHeaderEnabled((data as MarkupEntityItem).isHighlighted)
                it.setFooterEnabled((data as MarkupEntityItem).isPinned)
                it.bind(comment, listener, decoratorArgs)
            } else if (it is DeviationDecoratorLayout) {
                it.bind(deviationItem, listener, decoratorArgs)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): DeviationHolder {
            val binding =
                ViewDeviationImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            binding.root.setBackgroundColor(Color.TRANSPARENT)

            // The inner frame hides its header, bottom bar and publish info and keeps the
            // long-press menu. Its padding is the horizontal margin on the sides and half of it
            // above and below, so a 32 px margin gives 32, 16, 32, 16.
            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            val hSpace = Res.getDimensionPixelOffset(R.dimen.markup_horizontal_margin)
            decoratorLayout.apply {
                hasLongPressMenu = true
                headerEnabled = false
                bottomBarEnabled = false
                publishInfoEnabled = false
                setContent(binding.root)
                setPadding(hSpace, hSpace / 2, hSpace, hSpace / 2)
            }


            // The inner frame is always first in the list. An outer decorator wraps it, is
            // appended second and supplies the row's root view; without one, the frame's own view
            // is the root.
            val decorators = mutableListOf<FeedItemDecorator>(decoratorLayout)
            val itemView = decorator?.let {
                it.setContent(decoratorLayout)
                decorators.add(it)
                it.itemView
            } ?: decoratorLayout.itemView

            return DeviationHolder(itemView, binding, decorators)
        }
    }
}
