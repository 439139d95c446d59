/*
 * Binds a deviation card. First it picks the background (preview image, highlight drawable or
 * none) and whether the decorator shows its bottom bar. Then it chooses which premium overlay and
 * which tier-lock panel are visible, and finally passes the same data to the
 * DeviationDecoratorLayout. Subclasses change only the bottom-bar fallback, through
 * isBottomBarEnabled. The watch button on the watchers overlay reports a WATCH action carrying the
 * deviation and its author. The factory hides the header and the publish info.
 */
package app.feed.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.feed.items.DeviationCardItem
import app.feed.item.FeedData
import app.ui.binding.DeviationNoAccessBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.damobile.kt_utils.isJournal
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTTierAccess

open class DeviationViewHolder protected constructor(private val decoratorLayout: DeviationDecoratorLayout, private val binding: DeviationNoAccessBinding) : FeedViewHolder(decoratorLayout) {

    /**
     * This flag is read only when a card has neither a preview image nor the highlighted flag;
     * both of those cases turn the bottom bar on.
     */
    protected open val isBottomBarEnabled = false

    override fun bind(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? DeviationCardItem ?: return

        val deviation = item.deviation
        val preview = item.previewImage
        // A preview takes precedence over the highlight, so a highlighted card with a preview
        // shows the image and gets no post_background.
        if (preview != null) {
            binding.backgroundImage.visibility = View.VISIBLE
            decoratorLayout.bottomBarEnabled = true
            binding.backgroundImage.loadImageInto(decoratorLayout.context, preview)
            // Each branch sets visibility, the bottom bar and the background together, because a
            // recycled holder keeps whatever the previous item left.
            binding.root.background = null
        } else if (item.highlighted) {
            binding.backgroundImage.visibility = View.GONE
            decoratorLayout.bottomBarEnabled = true
            binding.root.background = Res.getDrawable(R.drawable.post_background)
        } else {
            binding.backgroundImage.visibility = View.GONE
            decoratorLayout.bottomBarEnabled = isBottomBarEnabled
            binding.root.background = null
        }

        // At most one of the three overlays is visible, chosen by the exact type string. A null
        // premiumData or any other type hides all three.
        binding.premiumWatchersLayout.root.visibility = if (deviation.premiumData?.type == "watchers") View.VISIBLE else View.GONE
        binding.premiumPaidLayout.root.visibility = if (deviation.premiumData?.type == "paid") View.VISIBLE else View.GONE
        binding.premiumCoreLayout.root.visibility = if (deviation.premiumData?.type == "privileged") View.VISIBLE else View.GONE
        bindTierAccess(deviation)

        // This listener is set on every bind so the lambda captures the current deviation, not one
        // from an earlier item.
        binding.premiumWatchersLayout.premiumWatchButton.setOnClickListener { onWatchClick(clickListener, deviation, it) }

        // The decorator binds last, after bottomBarEnabled has already been set for this item.
        decoratorLayout.bind(data, clickListener, defaultArgs)
    }

    private fun onWatchClick(clickListener: FeedViewClickListener?, deviation: DVNTDeviation, view: View) {
        clickListener?.onClick(FeedAction.WATCH, view,
                bundleOf("deviation" to deviation, "user" to deviation.author))
    }

    private fun bindTierAccess(deviation: DVNTDeviation) {
        val tierAccess = deviation.tierAccess
        // No tier access hides the panel and skips the author message.
        if (tierAccess == null) {
            binding.tierSubscriptionLayout.root.visibility = View.GONE
            return
        }

        when (tierAccess) {
            DVNTTierAccess.LOCKED -> {
                binding.tierSubscriptionLayout.root.visibility = View.VISIBLE

                // The title starts as the generic deviation text and is narrowed only when
                // hasContent() is false, checking status, then journal, then a non-null excerpt;
                // the first match wins. For example, a locked journal with no content gets
                // tier_locked_journal.
                var title = R.string.tier_locked_deviation
                if (!deviation.hasContent()) {
                    if (deviation.isStatus) {
                        title = R.string.tier_locked_status
                    } else if (deviation.isJournal) {
                        title = R.string.tier_locked_journal
                    } else if (deviation.excerpt != null) {
                        title = R.string.tier_locked_literature
                    }
                }
                binding.tierSubscriptionLayout.title.setText(title)
            }
            DVNTTierAccess.LOCKED_SUBSCRIBED -> {
                binding.tierSubscriptionLayout.root.visibility = View.VISIBLE

                // This uses the same precedence as the LOCKED branch but with the
                // past-subscription strings.
                var title = R.string.tier_locked_past_deviation
                if (!deviation.hasContent()) {
                    if (deviation.isStatus) {
                        title = R.string.tier_locked_past_status
                    } else if (deviation.isJournal) {
                        title = R.string.tier_locked_past_journal
                    } else if (deviation.excerpt != null) {
                        title = R.string.tier_locked_past_literature
                    }
                }
                binding.tierSubscriptionLayout.title.setText(title)
            }
            DVNTTierAccess.UNLOCKED -> {
                binding.tierSubscriptionLayout.root.visibility = View.GONE
                // Unlocked returns early, so the author message below is never set for a panel
                // that is hidden.
                return
            }
        }
        // This line is reached only for the two locked states, and both get the same message
        // naming the author.
        binding.tierSubscriptionLayout.message.text = Res.getString(R.string.tier_locked_message, deviation.author.userName)
    }

    companion object {
        fun create(parent: ViewGroup, withHalfSpaceMetaData: Boolean = false): DeviationViewHolder {
            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            val binding = DeviationNoAccessBinding.inflate(LayoutInflater.from(parent.context), decoratorLayout.contentContainer, false);

            if (withHalfSpaceMetaData) {
                // Halves the height from the inflated layout params with integer division, so 401
                // px becomes 200.
                binding.root.layoutParams.height /= 2
            }

            decoratorLayout.headerEnabled = false
            decoratorLayout.publishInfoEnabled = false

            decoratorLayout.setContent(binding.root)

            return DeviationViewHolder(decoratorLayout, binding)
        }
    }
}
