/*
 * Supplies one page fragment per NotificationFilter value in enum order, so each pager position
 * maps directly to the filter at that index.
 */
package notifications

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvovio.android.damobile.notifications.NotificationFilter
import com.zenvovio.android.damobile.notifications.NotificationsPageFragment

class NotificationsPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = NotificationFilter.values().size
    override fun createFragment(position: Int): NotificationsPageFragment =
        NotificationsPageFragment.newInstance(NotificationFilter.values()[position])
}
