/*
 * Fills a row of up to three badge boxes (left, center, right) from a BadgesRowData list. bind2
 * picks list entries by index and hands each one to bindBox, which sets the title, the formatted
 * stack count and the image in one box. Factory.create inflates the row layout.
 */
package app.feed.holder2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.getString
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.ktsdk.models.user.Badge
import app.feed.item.BadgesRowData
import app.feed.item.FeedData
import app.ui.binding.CountItemBinding
import app.ui.binding.ProfileBadgesBoxesBinding

class BadgesRowViewHolder private constructor(
        private val binding: ProfileBadgesBoxesBinding
) : FeedViewHolder(binding.root) {

    /**
     * All three boxes share the CountItemBinding layout, so one helper fills any of them from the
     * badge's baseTitle, stackCount and imageUrl.
     */
    private fun bindBox(box: CountItemBinding, badge: Badge) {
        box.title.text = badge.baseTitle
        box.count.text = R.string.badges_count_template.getString(
                FormatUtils.formatCount(badge.stackCount))

        ImageLoadUtils.loadUri(box.image, Uri.parse(badge.imageUrl))
    }

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val data = (feedData as? BadgesRowData) ?: return

        // The left box has no visibility toggle, so an empty list leaves it showing whatever it
        // held before.
        data.badges.getOrNull(0)?.let {
            bindBox(binding.leftBox, it)
        }
        data.badges.getOrNull(1)?.let {
            // Visibility is set in both branches because holders are reused. For example, a row
            // with two badges bound after a row with three shows the left and center boxes, and
            // its right box becomes INVISIBLE again.
            binding.centerBox.root.visibility = View.VISIBLE
            bindBox(binding.centerBox, it)
        } ?: run {
            // INVISIBLE, unlike GONE, keeps the slot's space in the layout.
            binding.centerBox.root.visibility = View.INVISIBLE
        }
        data.badges.getOrNull(2)?.let {
            binding.rightBox.root.visibility = View.VISIBLE
            bindBox(binding.rightBox, it)
        } ?: run {
            binding.rightBox.root.visibility = View.INVISIBLE
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): BadgesRowViewHolder {
            return BadgesRowViewHolder(
                    ProfileBadgesBoxesBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
        }
    }
}
