/*
 * Shows a deviation's sized image in a drawee inside a DeviationItemView, along with an overlay
 * and a grabber icon driven by the item's pinnedLocally and muted flags. create inflates the
 * binding against the wrapper's contentView, so its layout params suit that container, and then
 * sets it as the content. bind resizes the drawee and either loads or clears the image. It then
 * sets the overlay and icon visibility and hands the item to decorator.bind.
 */
package viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.ViewDeviationImageBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationItemView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.getSizedImage
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.damobile.util.DeviationUtils

class DeviationImageViewHolder private constructor(
    private val decorator: FeedItemDecorator,
        private val xml: ViewDeviationImageBinding) : FeedViewHolder(decorator.itemView) {

  override fun bind(
      data: FeedData,
      listener: FeedViewClickListener?,
      defaultArgs: Bundle
  ) {
    val dataItem = data as? DeviationCardItem ?: return
    // The height comes from the item, and requestLayout makes the view measure again with it.
    xml.deviationDrawee.layoutParams.height = dataItem.heightPx.get()
    xml.deviationDrawee.requestLayout()
    // aspectRatio is set to zero so that only the explicit height above sizes the drawee.
    xml.deviationDrawee.aspectRatio = 0f

    val deviation = dataItem.deviation
    // The item's width and height in pixels select the image, and the result may be null.
    val imageSize = deviation.getSizedImage(dataItem.widthPx.get(), dataItem.heightPx.get())
    val thumbSize = DeviationUtils.getSmallestThumb(deviation)

    binding_load@ run {
      // With no sized image, the previous image is cleared and nothing is loaded.
      if (imageSize == null) {
        xml.deviationDrawee.setImageDrawable(null)
        return@run
      }
      // Blocked deviations also go through the mature path.
      xml.deviationDrawee.loadImageInto(itemView.context, imageSize, thumbSize,
          isMature = dataItem.isMature || deviation.isBlocked == true,
          isSmall = true)
    }

    // The overlay appears only for items pinned locally, and it takes the same height as the image
    // so it covers it.
    xml.torpedoOverlay.root.apply {
      isGone = !dataItem.pinnedLocally
      layoutParams.height = dataItem.heightPx.get()
    }

    // The icon is visible only when the item is muted and not pinned locally. A pinned item hides
    // it whatever its muted flag, and an unmuted item also hides it.
    xml.grabberIcon.isGone = dataItem.pinnedLocally || !dataItem.muted

    decorator.bind(dataItem, listener, defaultArgs)
  }

  companion object {
    fun create(parent: ViewGroup): DeviationImageViewHolder {
      val context = parent.context
      val deviationItemView = DeviationItemView(context)

      val xml: ViewDeviationImageBinding = ViewDeviationImageBinding.inflate(
          LayoutInflater.from(parent.context),
          deviationItemView.contentView, false)

      deviationItemView.setContent(xml.root)
      return DeviationImageViewHolder(deviationItemView, xml)
    }
  }
}
