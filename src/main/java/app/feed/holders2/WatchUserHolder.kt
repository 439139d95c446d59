/*
 * Binds a UserCardItem into a row with an avatar, a name label and a watch button. The member type
 * picks which avatar view is shown and loaded. A watch-button tap sends WATCH with the full user,
 * and a row tap sends OPEN_GROUP for groups or OPEN_PROFILE by username otherwise; both hand the
 * listener the row root rather than the tapped view.
 */
package app.feed.holders2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserCardItem
import app.ui.binding.UserItemBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.damobile.view.WatchUserButton

class WatchUserHolder private constructor(
  private val xml: UserItemBinding
) : FeedViewHolder(xml.root) {
  private fun onWatchClick(listener: FeedViewClickListener?, feedData: UserCardItem, v: View) {
    listener?.onClick(FeedAction.WATCH, xml.root, bundleOf("user" to feedData.user))
  }

  /**
   * Groups are opened with the whole user object under "user", while profiles get only the
   * username string under "username".
   */
  private fun onGroupClick(isGroup: Boolean, listener: FeedViewClickListener?, feedData: UserCardItem, v: View) {
    if (isGroup) {
      listener?.onClick(FeedAction.OPEN_GROUP, xml.root, bundleOf("user" to feedData.user))
    } else {
      listener?.onClick(FeedAction.OPEN_PROFILE, xml.root, bundleOf("username" to feedData.user.userName))
    }
  }

  override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
    // Anything but a UserCardItem returns before any view is touched.
    val feedData = data as? UserCardItem ?: return
    val type = MemberType.fromType(feedData.user.type)
    val isGroup = type == MemberType.GROUP
    xml.avatar.root.isVisible = !isGroup
    xml.groupAvatar.root.isVisible = isGroup
    // Visibility is set before loading, and only the shown avatar view receives the image.
    ImageLoadUtils.loadUri((if (isGroup) xml.groupAvatar else xml.avatar).root, Uri.parse(feedData.user.userAvatarUrl))
    xml.username.text = TextSpans.buildUserLabel(xml.root.context, feedData.user, false, xml.username.typeface)
    // The style is reset on every bind before the user is bound, so reused rows always get the
    // BUTTON style.
    xml.watchButton.setStyle(WatchUserButton.Style.BUTTON)
    xml.watchButton.bind(feedData.user) { onWatchClick(listener, feedData, it) }
    xml.root.setOnClickListener { onGroupClick(isGroup, listener, feedData, it) }
  }

  companion object {
    fun create(parent: ViewGroup): WatchUserHolder {
      val binding = UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return WatchUserHolder(binding)
    }
  }
}
