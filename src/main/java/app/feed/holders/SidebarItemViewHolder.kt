/*
 * Binds a fixed sidebar entry, chosen by the item's default title, to its icon, label and
 * new-content badge. The row is highlighted when SideBarRepository's current item has the same
 * title. Both entries report taps as SIDEBAR_SELECTED with the root view and the bind's
 * defaultArgs. Selection styling is recomputed from repository state on every bind, so this class
 * updates the row only when the adapter rebinds it.
 */
package app.feed.holders

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import app.ui.binding.NetworkBarFixedItemBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.home.SideBarRepository

class SidebarItemViewHolder private constructor(
    private val binding: NetworkBarFixedItemBinding,
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? UserHeaderItem ?: return

        // Fixed sidebar entries: the home feed and the watched deviants feed
        when (item.defaultTitle()) {
            "home" -> {
                binding.icon.setImageResource(R.drawable.ic_1_group_home_i_42)
                binding.title.text = Res.getString(R.string.title_home)
                binding.newBadge.isVisible = false
                binding.root.setOnClickListener {
                    listener?.onClick(FeedAction.SIDEBAR_SELECTED, binding.root, defaultArgs)
                }
            }
            "dyw" -> {
                binding.icon.setImageResource(R.drawable.ic_watch)
                binding.title.text = Res.getString(R.string.deviants_you_watch)
                // The badge shows only when the repository holds a new-content state whose
                // hasContent() is true; a null state hides it.
                binding.newBadge.isVisible = SideBarRepository.newContentState.value?.hasContent() ?: false
                binding.root.setOnClickListener {
                    listener?.onClick(FeedAction.SIDEBAR_SELECTED, binding.root, defaultArgs)
                }
            }
        }
        // Titles other than the two matched cases set no icon, text, badge or listener, but they
        // still receive the selection styling below. For example, when the repository's item is
        // titled "dyw", the "dyw" row is selected and turns white while "home" stays gray.
        val selected = SideBarRepository.itemsLiveData.value?.defaultTitle() == item.defaultTitle()
        binding.root.isSelected = selected
        binding.icon.isSelected = selected
        // The icon tint and title color follow the same flag: white when the row is selected, gray
        // otherwise.
        binding.icon.imageTintList = ColorStateList.valueOf(Res.getColor(if (selected) R.color.base_white else R.color.gray_text))
        binding.title.setTextColor(Res.getColor(if (selected) R.color.base_white else R.color.gray_text))
    }

    companion object Factory {
        fun create(parent: ViewGroup) =
            SidebarItemViewHolder(
                NetworkBarFixedItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
    }
}
