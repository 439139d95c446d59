/*
 * Wraps a deviation's content view in a padded card and connects its interactions to the
 * FeedViewClickListener. setContent places the content in binding.container. bind does nothing
 * until that has happened, then uses the first child as the item view and attaches a context menu
 * to it. A plain tap on the menu sends OPEN_DEVIATION, and the fave and less-like-this choices
 * send FAV or LESS_LIKE_THIS with a tag added to the shared bundle. bind also shows the item's
 * pending action icon once, briefly, and sets the premium badge from the deviation's access state.
 */
package com.zenvovio.android.damobile.feed.decorator

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.setPremiumMark
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ProcessType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTTierAccess
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.TorpedoDecoratorBinding
import contextmenu.ContextMenuHelper

class DeviationItemView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FeedItemDecorator {

    /**
     * initialize
     */
    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // Equal padding of torpedo_image_decoration_size on all four sides frames the content.
        val imageDecorationSize = Res.getDimensionPixelOffset(R.dimen.torpedo_image_decoration_size)
        setPadding(
            imageDecorationSize,
            imageDecorationSize,
            imageDecorationSize,
            imageDecorationSize
        )
    }

    override fun getItemView(): View = this

    /**
     * Declared after the init block, so Kotlin, which runs initializers in declaration order,
     * inflates it after the layout params and padding are set.
     */
    private val binding: TorpedoDecoratorBinding = TorpedoDecoratorBinding.inflate(
        LayoutInflater.from(
            context
        ), this
    )

    val contentView: ViewGroup get() = binding.container

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (binding.container.childCount == 0) {
            // Don't try to bind until the content view has been added to us.
            return
        }
        // Only the first child becomes the target of the menu, the taps and the actions.
        val itemView = binding.container[0]
        val deviationData = (data as? DeviationCardItem) ?: return

        // Menu items need an Activity; with any other context, bind stops before the premium mark
        // and the menu.
        val activity = context as? Activity ?: return
        val deviation: DVNTDeviation = deviationData.deviation
        bindPremiumMark(deviation)

        // Every action from this card sends this bundle, with the deviation under "deviation".
        defaultArgs.putSerializable("deviation", deviation)

        // Context menu
        val contextMenuHelper = ContextMenuHelper.create(
            itemView, DeviationUtils.getDeviationMenuItems(
                activity, deviation, false
            )
        )

        // A plain tap on the menu target opens the deviation.
        contextMenuHelper.setOnClick {
            fireOpenDeviation(listener, itemView, defaultArgs)
        }

        // Action icon
        val icon: Int? = deviationData.actionIcon
        // actionIcon holds a drawable resource id. It is cleared once shown, so a later rebind of
        // the same item does not show it again.
        if (icon != null) {
            // only show once
            deviationData.actionIcon = null
            binding.actionIcon.run {
                setImageResource(icon)
                visibility = View.VISIBLE
                // Hides the icon again after torpedo_icon_autohide_time, which postDelayed counts
                // in milliseconds.
                postDelayed({
                    visibility = View.GONE
                }, Res.getInteger(R.integer.torpedo_icon_autohide_time).toLong())
            }
        } else {
            binding.actionIcon.visibility = View.GONE
        }

        contextMenuHelper.setOnMenuAction { type: ProcessType?, id: String? ->
            onMenuItemSelected(
                deviation, listener, itemView, defaultArgs, type, id
            )
        }
    }

    private fun fireOpenDeviation(
        listener: FeedViewClickListener?,
        content: View,
        args: Bundle,
    ) {
        listener?.onClick(FeedAction.OPEN_DEVIATION, content, args)
    }

    private fun onMenuItemSelected(
        deviation: DVNTDeviation, listener: FeedViewClickListener?, content: View,
        args: Bundle, type: ProcessType?, id: String?
    ) {
        // Menu callbacks that carry another deviation's id are ignored.
        if (id != deviation.id) return
        when (type) {
            // Fave and unfave both send FAV, so the listener gets the same action for either.
            ProcessType.PROCESS_FAV, ProcessType.PROCESS_UNFAVE -> {
                listener?.onClick(
                    FeedAction.FAV, content, args.apply {
                        putString(
                            "fav_type", "deviation_long_press_menu"
                        )
                    }
                )
            }
            ProcessType.PROCESS_LESS -> {
                listener?.onClick(
                    FeedAction.LESS_LIKE_THIS, content, args.apply {
                        putString(
                            "less_like_this_type", "deviation_long_press_menu"
                        )
                    }
                )
            }
            else -> {}
        }
    }

    /**
     * An inaccessible deviation never shows a mark. For an accessible one, setPremiumMark
     * configures the view first. An UNLOCKED tier then replaces the image with the subscription
     * badge and shows it with no padding or background.
     */
    private fun bindPremiumMark(deviation: DVNTDeviation) {
        if (!deviation.isAccessible) {
            binding.premiumMark.visibility = View.GONE
            return
        }
        binding.premiumMark.run {
            setPremiumMark(deviation)
            if (deviation.tierAccess == DVNTTierAccess.UNLOCKED) {
                setImageResource(R.drawable.ic_subscription_badge)
                setPadding(0, 0, 0, 0)
                background = null
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces any earlier content; bind returns early until this has added a child.
     */
    override fun setContent(contentView: View) {
        binding.container.removeAllViews()
        binding.container.addView(contentView)
    }
}
