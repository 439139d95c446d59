/*
 * Binds a gallery preview card from a GallectionPreviewItem: a header, a view-all button, an empty
 * state and a grid of thumbnails. The empty-state wording depends on whether the item's user name
 * equals MatureSettings.userName. For each item, a child feed holder is built with
 * FeedItemType.createHolder and bound with the args plus the item's source. Each one is wrapped in
 * a fixed-width FrameLayout and packed into horizontal rows of 2 (compact) or 3. The container is
 * cleared on every bind, so the child holders are rebuilt each time.
 */
package feed.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.MatureSettings
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.GallectionPreviewItem
import app.ui.binding.GalleryPreviewBinding

class GalleryPreviewViewHolder private constructor(private val binding: GalleryPreviewBinding) : FeedViewHolder(binding.root) {
	
	override fun bind(data: FeedData, listener: FeedViewClickListener?, args: Bundle) {
		if (data !is GallectionPreviewItem) return
		
		// This owner check picks the empty-state title, the message, the bottom padding, and
		// whether the submit button can show.
		val galleryFromMe = data.userName == MatureSettings.userName
		val emptyGallery = data.items.isEmpty()
		
		/**
		 * Gallery header
		 */
		binding.header.apply {
			title.text = data.title
			count.visibility = View.GONE
			arrow.visibility = if (emptyGallery) View.GONE else View.VISIBLE
			// Header clicks go through onThumbClick, which drops them when the gallery is empty.
			root.setOnClickListener { onThumbClick(emptyGallery, listener, args, it) }
		}
		
		/**
		 * All content button
		 */
		binding.button.apply {
			visibility = if (emptyGallery) View.GONE else View.VISIBLE
			setOnClickListener {
				onViewAllClick(listener, args, it)
			}
		}
		
		/**
		 * Empty state
		 */
		binding.emptyStateImage.visibility = if (emptyGallery) View.VISIBLE else View.GONE
		
		binding.emptyStateTitle.apply {
			visibility = if (emptyGallery) View.VISIBLE else View.GONE
			setText(
				if (galleryFromMe) {
					R.string.gallery_preview_empty_owner_title
				} else {
					R.string.gallery_preview_empty_others_title
				}
			)
		}
		
		binding.emptyStateMessage.apply {
			visibility = if (emptyGallery) View.VISIBLE else View.GONE
			text = if (galleryFromMe) {
				Res.getString(R.string.gallery_preview_empty_owner_message)
			} else {
				// For someone else's gallery, the message is formatted with the owner's user name.
				Res.getString(R.string.gallery_preview_empty_others_message, data.userName)
			}
			// Keeps the current left, top and right padding. The bottom padding is 0 for the owner
			// and 48 dp converted to pixels otherwise.
			setPadding(
				paddingLeft,
				paddingTop,
				paddingRight,
				if (galleryFromMe) 0 else DisplayUtils.dpToPx(48)
			)
		}
		
		binding.submitButton.apply {
			// Shown only when the user owns the gallery and it has no items.
			visibility = if (galleryFromMe && emptyGallery) View.VISIBLE else View.GONE
			setOnClickListener {
				onSubmitClick(listener, args, it)
			}
		}
		
		/**
		 * Deviations
		 */
		val container = binding.container
		
		// Without this, rows from an earlier bind of the same holder would pile up under the new
		// ones.
		container.removeAllViews()
		
		val mSpan =
			if (data.compact) {
				2
			} else {
				3
			}
		
		var row = createRow()
		
		// Example with 7 items and a span of 3: rows of 3 and 3 are added inside the loop, and the
		// last single item is added after it.
		for (item in data.items) {
			val type = item.feedItemType
			val holder = FeedItemType.createHolder(container, type, null)
			// Each child gets its own Bundle copy, with the preview's source stored under
			// deviation_loader.
			holder.bind(item, listener, Bundle().also {
				it.putAll(args)
				it.putSerializable("deviation_loader", data.source)
			})
			
			val wrapper = FrameLayout(itemView.context).apply {
				// The width comes from the item's widthPx. The height wraps the child holder's
				// view.
				layoutParams = LinearLayout.LayoutParams(
					item.widthPx.get(),
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
				addView(holder.itemView)
			}
			
			row.addView(wrapper)
			
			// A full row is attached, and a fresh empty row takes its place.
			if (row.childCount == mSpan) {
				container.addView(row)
				row = createRow()
			}
		}
		
		// Adds a final partial row. With no items the row stays empty and nothing is added.
		if (row.childCount > 0) container.addView(row)
	}
	
	/**
	 * Creates a full-width horizontal row that is as tall as its thumbnails.
	 */
	private fun createRow() = LinearLayout(itemView.context).apply {
		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		orientation = LinearLayout.HORIZONTAL
	}
	
	private fun onThumbClick(empty: Boolean, listener: FeedViewClickListener?, args: Bundle, view: View) {
		if (!empty) {
			listener?.onClick(FeedAction.GALLECTION_THUMB_CLICK, view, args)
		}
	}
	
	private fun onViewAllClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
		listener?.onClick(FeedAction.GALLECTION_THUMB_CLICK, view, args)
	}
	
	private fun onSubmitClick(listener: FeedViewClickListener?, args: Bundle, view: View) {
		listener?.onClick(FeedAction.OPEN_SUBMIT, view, args)
	}
	
	companion object Factory {
		fun create(parent: ViewGroup) = GalleryPreviewViewHolder(
			GalleryPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		)
	}
	
}
