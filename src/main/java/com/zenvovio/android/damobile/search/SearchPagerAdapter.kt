/*
 * Supplies a two-page pager: position 0 shows SearchFragment2, and every other position shows
 * SearchResultsFragment.
 */
package com.zenvovio.android.damobile.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SearchPagerAdapter(parent: Fragment)
  : FragmentStateAdapter(parent) {

    override fun createFragment(position: Int): Fragment = if (position == 0) SearchFragment2()
            else SearchResultsFragment()

    override fun getItemCount() = 2
}
