/*
 * Fills a search result row from a UserCardItem, picking the group or user avatar view by member
 * type and filling the name, an optional tagline and a watchers and join-date line. A row click
 * opens the profile for users only. Rows are built through create, and bind2 runs again each time
 * a row is reused.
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
import app.ui.binding.SearchDeviantItemBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.userAvatarUrl
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.damobile.util.ImageLoadUtils
import com.zenvovio.android.damobile.util.MemberType
import com.zenvovio.android.damobile.util.TextSpans
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserCardHolder private constructor(
  private val xml: SearchDeviantItemBinding
) : FeedViewHolder(xml.root) {
  /**
   * Group cards swallow the click: only non-group users send OPEN_PROFILE, keyed by "username".
   */
  private fun onOpenProfileClick(isGroup: Boolean, listener: FeedViewClickListener?, user: DVNTUser, v: View) {
    if (!isGroup) {
      listener?.onClick(FeedAction.OPEN_PROFILE, v, bundleOf("username" to user.userName))
    }
  }

  override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
    // Data of any other type returns early, so the row keeps its previous content and click
    // listener.
    val item = data as? UserCardItem ?: return
    val user = item.user
    val type = MemberType.fromType(user.type)
    val avatarUrl = Uri.parse(user.userAvatarUrl)
    val isGroup = type == MemberType.GROUP
    // Only the visible avatar view gets the image; the hidden one keeps whatever it last loaded.
    val avatarBinding = if (isGroup) xml.groupAvatar else xml.userAvatar
    ImageLoadUtils.loadUri(avatarBinding.root, avatarUrl)
    xml.groupAvatar.root.isVisible = isGroup
    xml.userAvatar.root.isVisible = !isGroup
    val hasTagLine = user.profile?.tagLine?.isNotBlank() == true
    // The tagline shows only for non-groups with non-blank text, yet its text is still reset, to
    // empty when null.
    xml.tagLine.isVisible = hasTagLine && !isGroup
    xml.tagLine.text = user.profile?.tagLine ?: ""
    xml.root.setOnClickListener { onOpenProfileClick(isGroup, listener, user, it) }
    xml.userName.text = TextSpans.buildUserLabel(xml.root.context, user, false, xml.userName.typeface)
    // Missing stats count as 0 watchers and a missing join date becomes an empty string, so the
    // info format always gets both arguments.
    val watchers = FormatUtils.formatCount(user.stats?.watchers ?: 0)
    val memberSince = FormatUtils.formatMemberSince(user.details?.joinDate) ?: ""
    xml.userInfo.text = Res.getString(R.string.search_deviants_info, watchers, memberSince)
  }

  companion object {
    fun create(parent: ViewGroup): UserCardHolder {
      val binding = SearchDeviantItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return UserCardHolder(binding)
    }
  }
}
