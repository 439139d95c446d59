/*
 * Shows an empty-state row whose title says whether deviations go into a gallery or a collection,
 * with a button to add them. The feed builds it only through create, which inflates the layout
 * against the parent. bind2 then sets the title from the bound item and wires the button, so a tap
 * reports the add-deviations action to the passed listener along with the caller's defaultArgs.
 */
package app.feed.holders7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.profile.gallection.GalleryType

import app.feed.item.FeedData
import app.feed.item.GalleryTypeItem
import app.ui.binding.EmptyGalleryBinding

class AddToGalleryHolder private constructor(private val binding: EmptyGalleryBinding) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, eventListener: FeedViewClickListener?, defaultArgs: Bundle) {
        binding.emptyStateTitle.text = Res.getString(
            if ((data as? GalleryTypeItem)?.type == GalleryType.GALLERY) {
                R.string.add_deviation_to_gallery_title
            } else {
                R.string.add_deviation_to_collection_title
            }
        )

        // The listener and defaultArgs are captured anew at each bind, so a recycled holder
        // reports through the latest ones; a null listener makes the tap do nothing.
        binding.addDeviationsButton.setOnClickListener { onActionClick(eventListener, defaultArgs, it) }
    }

    companion object {
        fun create(parent: ViewGroup): AddToGalleryHolder =
            AddToGalleryHolder(
                EmptyGalleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        private fun onActionClick(
            eventListener: FeedViewClickListener?,
            defaultArgs: Bundle,
            view: View
        ) {
            eventListener?.onClick(FeedAction.ADD_DEVIATIONS_TO_GALLERY, view, defaultArgs)
        }
    }
}
