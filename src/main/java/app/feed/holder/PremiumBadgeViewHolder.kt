/*
 * Binds a compact deviation tile whose height comes from the item. It shows a premium mark when
 * premiumData has any type and a subscription mark when the deviation is tier-locked. The mark's
 * icon, background and tint depend on the exact type string, and the FeedItemDecorator then binds
 * the rest from the same data. The factory wraps the inflated content in a DeviationItemView.
 */
package app.feed.holder

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.items.DeviationCardItem
import app.feed.item.FeedData
import app.ui.binding.TorpedoNoAccessBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationItemView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.isTierLocked

class PremiumBadgeViewHolder private constructor(private val decorator: FeedItemDecorator, private val binding: TorpedoNoAccessBinding) : FeedViewHolder(decorator.itemView) {

    override fun bind(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? DeviationCardItem ?: return

        val heightPx = item.heightPx.get()
        // The item's height in pixels becomes the root height.
        binding.root.layoutParams.height = heightPx

        val deviation = item.deviation
        // Any non-null type counts as premium. A type other than the three handled below shows the
        // mark without changing its icon or background.
        val isPremium = deviation.premiumData?.type != null
        binding.premiumMark.visibility = if (isPremium) View.VISIBLE else View.GONE
        // The two marks are independent, so a deviation can show both.
        binding.subscriptionMark.visibility = if (deviation.isTierLocked) View.VISIBLE else View.GONE

        when (deviation.premiumData?.type) {
            "watchers" -> {
                binding.premiumMark.setImageResource(R.drawable.i_03_watching)
                binding.premiumMark.background = Res.getDrawable(R.drawable.white_circle)
                // The tint colours the white circle green for watchers-only content.
                binding.premiumMark.backgroundTintList = ColorStateList.valueOf(Res.getColor(R.color.eclipse_green))
            }
            "paid" -> {
                binding.premiumMark.setImageResource(R.drawable.i_04_premium)
                binding.premiumMark.background = Res.getDrawable(R.drawable.white_circle)
                binding.premiumMark.backgroundTintList = ColorStateList.valueOf(Res.getColor(R.color.premium_blue))
            }
            "privileged" -> {
                binding.premiumMark.setImageResource(R.drawable.premium_core)
                // The privileged icon is shown with its background removed.
                binding.premiumMark.background = null
            }
        }

        // The decorator binds after the content views are set for this item.
        decorator.bind(data, clickListener, defaultArgs)
    }

    companion object {
        fun create(parent: ViewGroup): PremiumBadgeViewHolder {
            val decorator = DeviationItemView(parent.context)
            // Inflated into the decorator's contentView with attachToRoot false; setContent does
            // the attaching.
            val binding = TorpedoNoAccessBinding.inflate(LayoutInflater.from(parent.context), decorator.contentView, false);

            decorator.setContent(binding.root)

            return PremiumBadgeViewHolder(decorator, binding)
        }
    }
}
