/*
 * Feeds a ViewPager2. Each page's fragment receives its folder through newInstance, and
 * FragmentStateAdapter keeps the pages as children of the given fragment.
 */
package com.zenvovio.android.damobile.notes

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page a NotesFolder, in declaration order.
 */
class NotesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = NotesFolder.values().size

    override fun createFragment(position: Int): NotesPageFragment =
        NotesPageFragment.newInstance(NotesFolder.values()[position])
}
