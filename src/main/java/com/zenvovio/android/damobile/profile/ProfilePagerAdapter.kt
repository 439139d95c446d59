/*
 * Supplies one page per ProfileTab for the profile's view pager. Each page's fragment is built on
 * first request and kept in an array indexed by tab position. Page count, tab order and page
 * titles all come from ProfileTab.values(), so position n maps to the n-th tab.
 */
package com.zenvovio.android.damobile.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.profile.gallection.GallectionFragment2
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.damobile.profile.home.ProfileHomeFragment

class ProfilePagerAdapter(fm: FragmentManager)

    : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * count calls getCount, which reads only the enum, so it can be used while the adapter is
     * being constructed.
     */
    private val fragments = arrayOfNulls<Fragment>(count)

    override fun getCount() = ProfileTab.values().size

    private fun createFragment(position: Int): Fragment {
        val tab = ProfileTab.values()[position]
        // The when is exhaustive over ProfileTab, so a new tab fails to compile until it gets a
        // branch here.
        val fragment = when (tab) {
            ProfileTab.HOME -> ProfileHomeFragment()
            ProfileTab.GALLERY -> GallectionFragment2.newInstance(GalleryType.GALLERY)
            ProfileTab.FAVOURITES -> GallectionFragment2.newInstance(GalleryType.COLLECTION)
            ProfileTab.POSTS -> ProfileFeedFragment()
        }
        fragments[position] = fragment
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return Res.getString(ProfileTab.values()[position].titleRes)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position] ?: createFragment(position)
    }
}
