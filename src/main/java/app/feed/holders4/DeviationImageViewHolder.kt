/*
 * Shows a deviation card as one full-width image inside a decorator layout with a bottom bar.
 * `bind` reroutes open actions to an overlay request. It resets and reassigns the image's click
 * handling for mature or blocked items. It sizes the image view from the image's aspect ratio,
 * clamped to a height range, and then loads it through Fresco, blurred and downscaled when it must
 * be hidden.
 */
package app.feed.holders4

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.ChainedFeedListener
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.kt_utils.isThumbnailSized
import com.zenvovio.android.damobile.util.DisplayUtils
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.ViewDeviationImageBinding

class DeviationImageViewHolder private constructor(private val layout: DeviationDecoratorLayout, private val binding: ViewDeviationImageBinding) : FeedViewHolder(layout) {

    private val smallImageHeight = Res.getDimensionPixelOffset(R.dimen.full_image_view_small_image_height)
    private val minHeight = Res.getDimensionPixelOffset(R.dimen.full_image_view_min_height).toFloat()
    /**
     * This is the screen height left after the status bar, toolbar and both bottom bars. It is
     * raised to at least `minHeight`, so the later `coerceIn(minHeight, maxHeight)` always has a
     * valid range, even on very short screens.
     */
    private val maxHeight = Math.max((DisplayUtils.getScreenHeightPx() - Res.getDimensionPixelOffset(R.dimen.deviation_bottom_bar_height) -
            Res.getDimensionPixelOffset(R.dimen.toolbar_height) -
            Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height) -
            DisplayUtils.getStatusBarHeight(layout.context)).toFloat(), minHeight)

    companion object { fun create(parent: ViewGroup): DeviationImageViewHolder {
        val context = parent.context
        val layout = DeviationDecoratorLayout(context)
        val binding = ViewDeviationImageBinding.inflate(LayoutInflater.from(parent.context), layout.contentContainer, false)
        layout.hasLongPressMenu = true
        layout.setContent(binding.root)
        layout.headerEnabled = false
        layout.publishInfoEnabled = false
        return DeviationImageViewHolder(layout, binding)
    } }

    private fun showMatureAlert(listener: FeedViewClickListener?, view: View) {
        listener?.onClick(FeedAction.SHOW_MATURE_ALERT, view)
    }

    private fun onBlockedClick(view: View) {

    }

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        if (data !is DeviationCardItem) return
        // The inner listener turns `OPEN_URL` and `OPEN_DEVIATION` into `OPEN_DEVIATION_OVERLAY`
        // on the outer listener and returns `true`; every other action type returns `false`. The
        // outer listener is passed to `ChainedFeedListener` as well.
        layout.bind(
                data = data,
                listener = ChainedFeedListener(
                        FeedViewClickListener { _, type, view, _ ->
                            when(type) {
                                // Forward as a deviation overlay request
                                FeedAction.OPEN_URL, FeedAction.OPEN_DEVIATION -> {
                                    listener?.onClick(FeedAction.OPEN_DEVIATION_OVERLAY, view, null)
                                    true
                                }
                                else -> false
                            }
                        },
                        listener
                ),
                args = defaultArgs
        )

        // Holders are reused across items, so the previous item's click handler and clickability
        // are cleared first. An ordinary item then keeps no stale handler.
        binding.deviationDrawee.setOnClickListener(null)
        binding.deviationDrawee.isClickable = false
        if (data.isMature) {
            binding.deviationDrawee.setOnClickListener {
                this@DeviationImageViewHolder.showMatureAlert(listener, it)
            }
        }

        val isBlocked = data.deviation.isBlocked
        // `isBlocked` is nullable, so only an explicit `true` counts. This handler is set after
        // the mature one, so a blocked mature item gets the blocked handler instead of the mature
        // alert.
        if (isBlocked == true) {
            binding.deviationDrawee.setOnClickListener {
                this@DeviationImageViewHolder.onBlockedClick(it)
            }
        }

        layout.bottomBarEnabled = true

        // With no preview image, sizing and image loading are skipped and the previous image is
        // cleared.
        val image = data.previewImage ?: run {
            binding.deviationDrawee.controller = null
            return
        }
        // Thumbnail-sized images get a fixed small row height and a width taken from the image
        // width as dp. All other images wrap their height and fill the width.
        if (image.isThumbnailSized()) {
            binding.root.layoutParams.height = smallImageHeight
            binding.deviationDrawee.layoutParams.width = DisplayUtils.dpToPx(image.width)
        } else {
            binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.deviationDrawee.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Worked example: a screen width of 1080 and an 800x600 image give a desired height of
        // 1080*600/800 = 810. If 810 lies within the range, the aspect ratio is 1080/810 ≈ 1.33. A
        // tall 100x1000 image wants 10800, which is clamped down to `maxHeight`.
        val desiredHeight = (DisplayUtils.getScreenWidthPx() * image.height).toFloat() / image.width
        val activualHeight = desiredHeight.coerceIn(minHeight, maxHeight)
        binding.deviationDrawee.aspectRatio = DisplayUtils.getScreenWidthPx() / activualHeight

        val hierarchy = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(binding.root.context.resources)
        // Mature items get the block drawable drawn over the image.
        if (data.isMature) hierarchy.setOverlay(Res.getDrawable(R.drawable.mature_block))

        binding.deviationDrawee.controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().apply {
            setAutoPlayAnimations(true)

            // Mature or blocked images are blurred with radius 24 and decoded at a third of their
            // size; for example, 900x600 is decoded at 300x200. Other images load unblurred at
            // full size, rendering progressively.
            setImageRequest(com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.src))
                    .setProgressiveRenderingEnabled(true)
                    .setPostprocessor(if (data.isMature || isBlocked == true)
                        com.facebook.imagepipeline.postprocessors.BlurPostProcessor(24, binding.root.context) else null)
                    .setResizeOptions(if (data.isMature || isBlocked == true)
                        com.facebook.imagepipeline.common.ResizeOptions(image.width/3, image.height/3) else null)
                    .build())
        }.build()

        // The hierarchy is built fresh on every bind, so a mature overlay from a previous item
        // does not carry over to the next one.
        binding.deviationDrawee.hierarchy = hierarchy.build()
    }
}
