/*
 * Supplies the two pages of a ViewPager2, each one a HomeFeedFragment.
 */
package com.zenvovio.android.damobile.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Page 0 opens tab 0; any other position opens tab 1, which with two items means page 1.
        if (position == 0) {
            return HomeFeedFragment.Builder()
                .setInitialTab(0)
                .build()
        } else {
            return HomeFeedFragment.Builder()
                .setInitialTab(1)
                .build()
        }

    }

    override fun getItemCount(): Int {
        return 2
    }
}
