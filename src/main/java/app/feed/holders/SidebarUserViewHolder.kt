/*
 * Binds a sidebar row for a user, showing an avatar, name, pin and new-content markers, a watch
 * button and an overflow button. Each bind reads the user from a UserHeaderItem and returns early
 * when the item or its user is missing, which leaves the previous content in place. Row, watch and
 * overflow taps reach the listener as SIDEBAR_SELECTED, WATCH and CLICK_MORE_ACTION, each carrying
 * the root view and the bind's defaultArgs.
 */
package app.feed.holders

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import app.ui.binding.NetworkBarItemBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.util.ImageLoadUtils

class SidebarUserViewHolder private constructor(
    private val binding: NetworkBarItemBinding,
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? UserHeaderItem ?: return
        val user = item.user ?: return

        ImageLoadUtils.loadUri(binding.icon, Uri.parse(user.userIconURL))
        binding.title.text = user.userName
        // The pin and the badge both require isWatching to be exactly true; a null flag, or a
        // missing sideBar or watched record, hides them.
        binding.pinIcon.isVisible = user.isWatching == true &&
            user.sideBar?.watched?.pinned == true
        binding.newBadge.isVisible = user.sideBar?.watched?.hasNewContent == true && user.isWatching == true

        // A user with new content gets white, bold text. Otherwise the color follows the root's
        // isSelected value as it stands at this step, and the font is regular.
        binding.title.setTextColor(Res.getColor(if (user.sideBar?.watched?.hasNewContent == true || binding.root.isSelected) R.color.base_white else R.color.gray_text))
        binding.title.typeface =
            Res.getTypeface(if (user.sideBar?.watched?.hasNewContent == true) R.font.devious_sans_bold else R.font.devious_sans_regular)

        // The add button shows only when isWatchingUser() is false. It is drawn selected when the
        // user already has a sideBar record.
        binding.addIcon.isVisible = !user.isWatchingUser()
        binding.addIcon.isSelected = user.sideBar != null
        binding.addIcon.setOnClickListener {
            onWatchClicked(this, listener, defaultArgs, it)
        }
        binding.root.setOnClickListener {
            onSidebarClicked(listener, this, defaultArgs, it)
        }
        binding.threeDots.setOnClickListener {
            onMoreClicked(listener, this, defaultArgs, it)
        }
        // The row is highlighted when the repository's current item title equals this item's
        // title.
        binding.root.isSelected = SideBarRepository.itemsLiveData.value?.defaultTitle() == data.defaultTitle()
    }

    private fun onWatchClicked(viewHolder: SidebarUserViewHolder, listener: FeedViewClickListener?, defaultArgs: Bundle, view: View) {
        // The button is marked selected before the listener runs, so it appears selected even if
        // no rebind follows.
        viewHolder.binding.addIcon.isSelected = true
        listener?.onClick(FeedAction.WATCH, viewHolder.binding.root, defaultArgs)
    }

    private fun onSidebarClicked(
        listener: FeedViewClickListener?,
        viewHolder: SidebarUserViewHolder,
        defaultArgs: Bundle,
        view: View,
    ) {
        listener?.onClick(FeedAction.SIDEBAR_SELECTED, viewHolder.binding.root, defaultArgs)
    }

    private fun onMoreClicked(
        listener: FeedViewClickListener?,
        viewHolder: SidebarUserViewHolder,
        defaultArgs: Bundle,
        view: View,
    ) {
        listener?.onClick(FeedAction.CLICK_MORE_ACTION, viewHolder.binding.root, defaultArgs)
    }

    companion object Factory {
        fun create(parent: ViewGroup) =
            SidebarUserViewHolder(
                NetworkBarItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
    }
}
