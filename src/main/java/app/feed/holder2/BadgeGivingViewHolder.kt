/*
 * Binds one badge-giving feed entry to a history line showing the badge image, a sentence naming
 * giver, receiver and badge title, and a formatted date. bind2 reads everything from the
 * BadgeGivingData item. The private constructor means holders come only from Factory.create, which
 * inflates the binding against the parent.
 */
package app.feed.holder2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.getString
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import app.feed.item.BadgeGivingData
import app.feed.item.FeedData
import app.ui.binding.BadgeHistoryLineBinding

class BadgeGivingViewHolder private constructor(
        private val binding: BadgeHistoryLineBinding
) : FeedViewHolder(binding.root) {

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other FeedData type returns early, so a recycled holder keeps the views from its
        // previous bind.
        val data = (feedData as? BadgeGivingData) ?: return

        ImageLoadUtils.loadUri(binding.image,
                Uri.parse(data.item.badge.imageUrl)
        )
        // Each name is compared with the value of GlobalStateData.userNameLive. A match puts "You"
        // in the giver slot or lowercase "you" in the receiver slot, so a user who gives a badge
        // to themselves reads as both.
        binding.activity.text = R.string.badge_giving_template.getString(
                if (data.item.giver.userName == GlobalStateData.userNameLive.value)
                    "You" else data.item.giver.userName,
                if (data.item.receiver.userName == GlobalStateData.userNameLive.value)
                    "you" else data.item.receiver.userName,
                data.item.badge.baseTitle
        )
        binding.date.text = FormatUtils.DateFormats.monthDayYearFormat
                .format(FormatUtils.parseDate(data.item.date))
    }

    companion object Factory {
        fun create(parent: ViewGroup): BadgeGivingViewHolder {
            return BadgeGivingViewHolder(
                    BadgeHistoryLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
