/*
 * Shows a deviation's HTML description in a web view, with an image-details block and a button
 * that asks the listener to toggle expansion. Because the layout choices depend on whether the
 * description is tall, bind defers the details work until the web view reports a picture.
 * bindImageDetails sets the button, then updateDetailsVisibility either hides the details or
 * applies the height cap and fills the text. The expanded state is read from isSelected on each
 * bind, and the holder never changes it itself.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.DeviationDescriptionBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.WebViewUtils
import app.feed.item.FeedData
import app.feed.items.DeviationMetadataItem

class DeviationDescriptionHolder private constructor(private val binding: DeviationDescriptionBinding) : FeedViewHolder(binding.root) {

    /**
     * Read once per holder. A description at or above this height counts as tall and is capped to
     * it while collapsed.
     */
    private val maxDescriptionHeight: Int

    init {
        maxDescriptionHeight = Res.getDimensionPixelOffset(R.dimen.deviation_description_max_height)
    }

    /**
     * True only when the description is shown and its laid-out height already reaches the cap, so
     * it reads false while the description is hidden or before it has a height.
     */
    private val isDescriptionTall: Boolean
        get() = binding.deviationDescription.visibility == View.VISIBLE && binding.deviationDescription.height >= maxDescriptionHeight

    private fun onPictureReady(feedData: DeviationMetadataItem, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        bindImageDetails(feedData, listener, defaultArgs)
    }

    private fun bindImageDetails(feedData: DeviationMetadataItem, listener: FeedViewClickListener?, bundle: Bundle) {
        val detailsButton = binding.imageDetailsButton
        // The button is hidden when the item is expanded, and when there is neither metadata nor a
        // tall description to expand.
        detailsButton.visibility = if ((!feedData.isAvailable && !isDescriptionTall) || feedData.isSelected) View.GONE else View.VISIBLE
        binding.imageDetailsButton.setOnClickListener { v -> onDetailsButtonClick(listener, bundle, v) }
        updateDetailsVisibility(feedData)
    }

    private fun onDetailsButtonClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
        listener?.onClick(FeedAction.TOGGLE_DEVIATION_DESCRIPTION, view, args)
    }

    private fun applyDescriptionConstraints(feedData: DeviationMetadataItem) {
        val rootView = itemView
        if (isDescriptionTall && rootView is ConstraintLayout) {
            val set = ConstraintSet()
            set.clone(rootView)
            // While collapsed the height is capped at maxDescriptionHeight, and when expanded
            // Int.MAX_VALUE lifts the cap. Nothing changes unless the description is tall and the
            // item view is a ConstraintLayout.
            set.constrainMaxHeight(binding.deviationDescription.id, if (feedData.isSelected) Int.MAX_VALUE else maxDescriptionHeight)
            set.applyTo(rootView)
        }
    }

    private fun bindImageDetailsText(feedData: DeviationMetadataItem) {
        // Metadata shows when available, except that a tall collapsed description hides it until
        // the item is expanded.
        val hasMetadata = feedData.isAvailable && (feedData.isSelected || !isDescriptionTall)

        binding.imageDetailsTitle.visibility = if (hasMetadata) View.VISIBLE else View.GONE
        binding.imageDetailsValues.visibility = if (hasMetadata) View.VISIBLE else View.GONE

        val layoutParams = binding.imageDetailsTitle.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The 16dp gap applies only when there is a visible description above the details.
            layoutParams.topMargin = if (binding.deviationDescription.visibility == View.VISIBLE) DisplayUtils.dpToPx(16) else 0
        }

        if (!hasMetadata) {
            return
        }
        val exifInfo = feedData.metadata
        val submission = exifInfo.submission ?: return
        // For example, a resolution of 1920x1080 and a file size of 2 MB give "1920x1080px 2 MB".
        val valueString = "${submission.resolution}px ${submission.fileSize}"
        val labelString = StringBuilder(Res.getString(R.string.deviation_image_size))
        val valuesString = StringBuilder(valueString)
        val camera = exifInfo.camera

        // Re-evaluates the button now that the camera data is known: it is hidden when expanded,
        // or when there is no camera data and the description is short, since && binds tighter
        // than ||.
        binding.imageDetailsButton.visibility = if ((camera == null || camera.isEmpty()) && !isDescriptionTall || feedData.isSelected) View.GONE else View.VISIBLE

        // When collapsed, or when there is no camera data, only the size label and its value are
        // shown.
        if (camera == null || camera.isEmpty() || !feedData.isSelected) {
            binding.imageDetailsTitle.text = labelString.toString()
            binding.imageDetailsValues.text = valuesString.toString()
            return
        }

        // camera fields are listed in a fixed order; unknown keys are skipped
        val orderedCamera = camera.keys.sortedWith(ExifFieldComparator())
        for (field in orderedCamera) {
            val exifField = ExifField.fromName(field) ?: continue
            // Labels and values build two parallel texts, one line per field, so each label lines
            // up with its value.
            labelString.append("\n${Res.getString(exifField.labelResId)}:")
            valuesString.append("\n${camera[field]}")
        }

        binding.imageDetailsTitle.text = labelString.toString()
        binding.imageDetailsValues.text = valuesString.toString()
    }

    private fun updateDetailsVisibility(feedData: DeviationMetadataItem) {
        // With nothing to show or expand, the details are hidden and the description cap is left
        // untouched.
        if (!feedData.isAvailable && !isDescriptionTall) {
            binding.imageDetailsTitle.visibility = View.GONE
            binding.imageDetailsValues.visibility = View.GONE
            return
        }

        applyDescriptionConstraints(feedData)
        bindImageDetailsText(feedData)
    }

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedItem = data as? DeviationMetadataItem ?: return
        val description = binding.deviationDescription
        val rawDescription = feedItem.metadata.description
        // With no description the tall test is false, so the details are bound at once.
        if (rawDescription.isNullOrEmpty()) {
            description.visibility = View.GONE
            bindImageDetails(feedItem, listener, defaultArgs)
        } else {
            description.visibility = View.VISIBLE
            WebViewUtils.loadHtml(description, feedItem.metadata.description ?: "")
            // the details depend on the rendered description height
            description.setPictureListener { _, _ ->
                onPictureReady(feedItem, listener, defaultArgs)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): DeviationDescriptionHolder {
            val binding = DeviationDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DeviationDescriptionHolder(binding)
        }
    }
}
