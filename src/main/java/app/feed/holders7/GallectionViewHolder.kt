/*
 * Binds a GallectionItem into a grid cell whose size and aspect ratio are fixed by
 * GallectionViewType when create inflates it. Each bind2 first hides every view that the binding
 * steps only ever switch on, then runs bindPremium, applySelectedState and bindThumbnail in that
 * order, and finally sets name, count and click listeners. The order matters because later steps
 * overwrite what earlier ones set: bindThumbnail can reuse selectedIcon after applySelectedState
 * has styled it, and for a locked item it returns early, so the text card that bindPremium
 * switched on stays visible. Click listeners forward to FeedViewClickListener with the cell's root
 * view and the bind's defaultArgs.
 */
package app.feed.holders7

import android.os.Bundle
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.feed.item.FeedData
import app.feed.item.GallectionItem
import app.ui.binding.CollectionThumbBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.nullIfHidden
import com.zenvovio.android.damobile.kt_utils.resetImage
import com.zenvovio.android.damobile.kt_utils.shouldHideMature
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.facebook.drawee.generic.RoundingParams

/**
 * Grid cell that displays a Gallection.
 *
 * Clicks on the cell go to `GALLECTION_THUMB_CLICK`, except:
 * - the add button to `NEW_GALLECTION`
 * - MoreButton to `CLICK_MORE_ACTION`
 * - WatchButton to `WATCH`
 */
class GallectionViewHolder private constructor(private val binding: CollectionThumbBinding, private val type: GallectionViewType) :
    FeedViewHolder(binding.root) {

    /**
     * Set from each GallectionItem bind before any view work; stays null until the first such
     * bind, and binding any other FeedData type leaves the previous value in place.
     */
    var gallection: DVNTGallection? = null
        private set

    /**
     * Returns without touching views when premiumData is null. With access, only a small corner
     * mark is shown, styled per type; an unrecognised type hides the mark. Without access, the
     * lock card and the premium overlay are shown instead, and bindThumbnail then skips its work
     * for this item.
     */
    private fun bindPremium(data: GallectionItem, clickListener: FeedViewClickListener?) {
        val premiumData = data.gallection.premiumData ?: return
        if (premiumData.hasAccess) {
            binding.premiumMark.visibility = View.VISIBLE
            when (premiumData.type) {
                "paid" -> {
                    binding.premiumMark.setImageResource(R.drawable.i_04_premium)
                    binding.premiumMark.backgroundTintList =
                        ColorStateList.valueOf(Res.getColor(R.color.premium_blue))
                }

                "privileged" -> {
                    binding.premiumMark.setImageResource(R.drawable.premium_core)
                    // Unlike the paid and watchers marks, the privileged mark shows its drawable
                    // with no tinted background behind it.
                    binding.premiumMark.background = null
                }

                "watchers" -> {
                    binding.premiumMark.setImageResource(R.drawable.i_03_watching)
                    binding.premiumMark.backgroundTintList =
                        ColorStateList.valueOf(Res.getColor(R.color.eclipse_green))
                }

                else -> {
                    binding.premiumMark.visibility = View.GONE
                }
            }
        } else {
            // Shown here because bindThumbnail returns before its own textThumbCard logic when
            // hasAccess is false, so this visibility is final for locked items.
            binding.textThumbCard.visibility = View.VISIBLE
            binding.premiumLayout.root.visibility = View.VISIBLE
            when (premiumData.type) {
                "paid" -> {
                    binding.premiumLayout.icon.setImageDrawable(Res.getDrawable(R.drawable.premium_paid_small))
                    binding.premiumLayout.title.setText(R.string.premium_paid_gallery_title)
                    binding.premiumLayout.message.setText(R.string.premium_paid_gallery_text)
                }

                "privileged" -> {
                    binding.premiumLayout.icon.setImageDrawable(Res.getDrawable(R.drawable.premium_privilege_small))
                    binding.premiumLayout.title.setText(R.string.premium_core_gallery_title)
                    binding.premiumLayout.message.setText(R.string.premium_core_gallery_text)
                }

                "watchers" -> {
                    binding.premiumLayout.icon.setImageDrawable(Res.getDrawable(R.drawable.premium_watchers_small))
                    binding.premiumLayout.title.setText(R.string.premium_watchers_gallery_title)
                    binding.premiumLayout.message.setText(R.string.premium_watchers_gallery_text)

                    // The watch button is offered only on BIG cells and only when the item carries
                    // a user; resetViews has already hidden it for every other case.
                    if (type == GallectionViewType.BIG && data.user != null) {
                        binding.watchButton.visibility = View.VISIBLE
                        binding.watchButton.bind(data.user) {
                            // Unlike the other actions, this passes a bundle holding the user
                            // rather than defaultArgs, and the clicked button view rather than the
                            // cell root.
                            clickListener?.onClick(FeedAction.WATCH, it, bundleOf(
                                "user" to data.user
                            ))
                        }
                    }
                }
            }
            // SMALL and SUB_FOLDER cells are too small for the text, so only the icon remains
            // there.
            binding.premiumLayout.title.visibility =
                if (type == GallectionViewType.BIG) View.VISIBLE else View.GONE
            binding.premiumLayout.message.visibility =
                if (type == GallectionViewType.BIG) View.VISIBLE else View.GONE
        }
    }

    /**
     * Editable takes priority over selected: an editable cell keeps the plain background and grey
     * text, always shows the lock icon, and shows a grey check only when selected. A non-editable
     * cell switches background, text colours and a white check depending on selected.
     */
    private fun applySelectedState(data: GallectionItem) {
        if (data.editable) {
            binding.selectedIcon.visibility = if (data.selected) View.VISIBLE else View.GONE
            binding.selectedIcon.imageTintList =
                ColorStateList.valueOf(Res.getColor(R.color.activity_feed_grey))

            // Background and text colours are set in every branch because a recycled view may
            // still carry the selected styling from an earlier item.
            binding.root.background = Res.getDrawable(R.drawable.bg_collection_thumb)
            binding.name.setTextColor(Res.getColor(R.color.activity_feed_grey))
            binding.count.setTextColor(Res.getColor(R.color.activity_feed_grey))
            binding.lockIcon.visibility = View.VISIBLE
        } else {
            if (data.selected) {
                binding.selectedIcon.visibility = View.VISIBLE
                binding.selectedIcon.imageTintList =
                    ColorStateList.valueOf(Res.getColor(R.color.white))

                binding.root.background = Res.getDrawable(R.drawable.bg_collection_thumb_selected)
                binding.name.setTextColor(Res.getColor(R.color.base_black))
                binding.count.setTextColor(Res.getColor(R.color.activity_feed_grey))
            } else {
                binding.selectedIcon.visibility = View.GONE
                binding.root.background = Res.getDrawable(R.drawable.bg_collection_thumb)
                binding.name.setTextColor(Res.getColor(R.color.edit_text_color))
                binding.count.setTextColor(Res.getColor(R.color.disabled_button_text))
            }
        }
    }

    /**
     * Runs for items with no premiumData or with hasAccess true, since a null hasAccess is not
     * equal to false; only a locked item returns here.
     */
    private fun bindThumbnail(data: GallectionItem) {
        // Show the thumbnail if there is no premium data OR user has access
        if (data.gallection.premiumData?.hasAccess == false) {
            return
        }

        // An empty folderId marks the placeholder cell that adds a new gallection
        binding.container.visibility =
            if (data.gallection.folderId.isNotEmpty()
            ) View.VISIBLE else View.INVISIBLE
        // For the placeholder cell the container is made INVISIBLE rather than GONE, so it keeps
        // its space while the add button is shown.
        binding.addGalleryButton.visibility =
            if (data.gallection.folderId.isEmpty()
            ) View.VISIBLE else View.GONE

        // isSubfolder is checked before isGallery, so a subfolder that is also a gallery gets the
        // add_sub_gallery label.
        binding.plusGalleryText.text = Res.getString(
            if (data.gallection.isSubfolder) R.string.add_sub_gallery
            else if (data.gallection.isGallery) R.string.add_gallery
            else R.string.add_collection
        )

        // Counts items in subfolders too, so a folder that is empty itself but has filled
        // subfolders shows no empty overlay.
        binding.emptyOverlay.visibility =
            if (data.gallection.sizeIncludingSubfolders() == 0
            ) View.VISIBLE else View.GONE

        // A null result sends the cell to the placeholder branch below.
        val deviation = data.gallection.thumb.nullIfHidden()

        // Exactly one thumbnail kind is shown: placeholder, preview image, status text, journal
        // card or literature thumb. The placeholder tests size, not sizeIncludingSubfolders, so a
        // folder with 0 own items and 5 in subfolders gets the empty-gallery drawable while the
        // empty overlay stays hidden.
        if (deviation == null) {
            binding.image.visibility = View.VISIBLE
            binding.image.resetImage(
                if (data.gallection.size == 0
                ) R.drawable.ic_empty_my_gallery else R.drawable.ic_no_thumb_gallery
            )
        } else if (deviation.preview != null) {
            binding.image.visibility = View.VISIBLE
            // The image is loaded as mature when shouldHideMature is true or isBlocked is exactly
            // true; a null isBlocked counts as not blocked.
            binding.image.loadImageInto(
                context = binding.root.context,
                image = deviation.preview!!,
                isMature = deviation.shouldHideMature() || deviation.isBlocked == true
            )
            // Rounds the corners by 8dp, converted to pixels for the current screen density.
            binding.image.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtils.dpToPx(8).toFloat()))
        } else if (deviation.isStatus) {
            binding.statusThumb.visibility = View.VISIBLE
            binding.statusThumb.text = deviation.plainExcerpt
        } else if (deviation.isJournal) {
            binding.journalThumb.root.visibility = View.VISIBLE
            binding.journalThumb.title.text = deviation.title
            // publishedTime is multiplied by 1000, treating it as seconds and passing milliseconds
            // to the formatter, so 1 becomes 1000.
            binding.journalThumb.date.text = FormatUtils.DateFormats.monthDayYearFormat.format(
                deviation.publishedTime * 1000
            )
            binding.journalThumb.content.text = deviation.plainExcerpt
        } else {
            binding.litThumb.visibility = View.VISIBLE
            binding.litThumb.bindDeviation(deviation)
        }

        // The text card backs every branch that did not show the image (status, journal,
        // literature); the placeholder branch shows the image, so the card stays hidden there.
        binding.textThumbCard.visibility = if (binding.image.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        if (binding.textThumbCard.visibility == View.VISIBLE) {
            // With no excerpt and the cell not selected, selectedIcon is reused as a generic image
            // badge, overriding the visibility applySelectedState gave it.
            if (deviation?.plainExcerpt.isNullOrEmpty() && !data.selected) {
                binding.selectedIcon.setImageResource(R.drawable.ic_image_icon)
                binding.selectedIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reset the ViewHolder for reuse.
     */
    private fun resetViews() {
        // Only views that the binding steps switch on are hidden here; container, emptyOverlay,
        // subfolderIcon and moreButton are not reset here.
        binding.image.visibility = View.GONE
        binding.litThumb.visibility = View.GONE
        binding.journalThumb.root.visibility = View.GONE
        binding.statusThumb.visibility = View.GONE
        binding.premiumLayout.root.visibility = View.GONE
        binding.watchButton.visibility = View.GONE
        binding.premiumMark.visibility = View.GONE
        binding.textThumbCard.visibility = View.GONE
        binding.selectedIcon.visibility = View.GONE
        binding.lockIcon.visibility = View.GONE
        binding.addGalleryButton.visibility = View.GONE
    }

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other FeedData type is ignored and the cell keeps whatever it showed before.
        val data = data as? GallectionItem ?: return

        gallection = data.gallection

        // Reset must come first, and bindThumbnail must run after applySelectedState, because it
        // can overwrite selectedIcon and relies on textThumbCard and image starting hidden.
        resetViews()
        bindPremium(data, clickListener)
        applySelectedState(data)
        bindThumbnail(data)

        binding.name.text = data.gallection.name
        // Falls back to 0 if the size is null.
        binding.count.text = Res.getString(
            R.string.deviations_count,
            data.gallection.sizeIncludingSubfolders() ?: 0
        )
        // A null hasSubfolders is treated as false and hides the icon.
        binding.subfolderIcon.visibility =
            if (data.gallection.hasSubfolders == true
            ) View.VISIBLE else View.GONE
        // Listeners are rebuilt on every bind so they carry the defaultArgs of the current bind.
        binding.root.setOnClickListener(
            onThumbClick(
                clickListener,
                this@GallectionViewHolder, defaultArgs
            )
        )
        binding.addGalleryButton.setOnClickListener(
            onNewGallectionClick(
                clickListener,
                this@GallectionViewHolder, defaultArgs
            )
        )

        // The more button shows only for expanded items, but its listener is set either way.
        binding.moreButton.visibility = if (data.expanded) View.VISIBLE else View.GONE
        binding.moreButton.setOnClickListener(
            onMoreClick(
                clickListener,
                this@GallectionViewHolder, defaultArgs
            )
        )
    }

    companion object {
        /**
         * BIG and SUB_FOLDER cells take their height from the parent and derive width from it;
         * SMALL cells take their width from the parent and derive height. A zero dimension plus
         * dimensionRatio (width:height) sizes the container: a BIG container 170px tall gets 160px
         * wide, a SMALL one 160px wide gets 170px tall, and SUB_FOLDER is square.
         */
        fun create(
            parent: ViewGroup,
            type: GallectionViewType
        ): GallectionViewHolder {
            val itemView =
                CollectionThumbBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            when (type) {
                GallectionViewType.BIG -> {
                    itemView.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    itemView.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    (itemView.container.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = 0
                        this.dimensionRatio = "16:17"
                    }
                }

                GallectionViewType.SMALL -> {
                    itemView.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemView.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    (itemView.container.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        height = 0
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.dimensionRatio = "16:17"
                    }
                }

                GallectionViewType.SUB_FOLDER -> {
                    itemView.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    itemView.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    (itemView.container.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        width = 0
                        this.dimensionRatio = "1:1"
                    }
                }
            }
            return GallectionViewHolder(itemView, type)
        }

        /**
         * Each helper reports its action with the cell's root view as the clicked view, whichever
         * child was tapped, plus the defaultArgs captured at bind time; a null clickListener makes
         * the click do nothing.
         */
        private fun onMoreClick(
            clickListener: FeedViewClickListener?,
            holder: GallectionViewHolder,
            defaultArgs: Bundle
        ): View.OnClickListener = View.OnClickListener {
            clickListener?.onClick(FeedAction.CLICK_MORE_ACTION, holder.binding.root, defaultArgs)
        }

        private fun onNewGallectionClick(
            clickListener: FeedViewClickListener?,
            holder: GallectionViewHolder,
            defaultArgs: Bundle
        ): View.OnClickListener = View.OnClickListener {
            clickListener?.onClick(FeedAction.NEW_GALLECTION, holder.binding.root, defaultArgs)
        }

        private fun onThumbClick(
            clickListener: FeedViewClickListener?,
            holder: GallectionViewHolder,
            defaultArgs: Bundle
        ): View.OnClickListener = View.OnClickListener {
            clickListener?.onClick(FeedAction.GALLECTION_THUMB_CLICK, holder.binding.root, defaultArgs)
        }
    }
}
