/*
 * Subclasses DATextTabIndicator so note tabs start in the regular font and, on selection, only the
 * matching tab switches to the bold font and the selected colour. setCurrentItem needs a ViewPager
 * bound first. It records the index, moves the pager, then restyles each child of tabLayout. The
 * default style attribute is vpiTabNoteIndicatorStyle.
 */
package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;

public class DATextTabIndicatorNotes extends DATextTabIndicator {
    public DATextTabIndicatorNotes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TabView createTabView() {
        // The base class builds the tab, and only its typeface is changed here; setCurrentItem
        // later swaps it between bold and regular.
        TabView tab = super.createTabView();
        tab.setTypeface(Res.getTypeface(R.font.devious_sans_regular));
        return tab;
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws before the selected index, the pager or any tab is touched.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        // Stored before any tab is styled, so it holds the requested index even when no tab
        // matches it.
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) tabLayout.getChildAt(i);
            // An item outside 0..tabCount-1 leaves every tab in the unselected style and animateToTab
            // is never called.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                child.setTextColor(getResources().getColor(getSelectedColorResId()));
                child.setTypeface(Res.getTypeface(R.font.devious_sans_bold));
                // Runs inside the loop, once for the single child whose position equals item.
                animateToTab(item);
            } else {
                child.setTextColor(getResources().getColor(getUnselectedColorResId()));
                child.setTypeface(Res.getTypeface(R.font.devious_sans_regular));
            }
        }
    }

    @Override
    protected int getDefaultStyleAttr() {
        return R.attr.vpiTabNoteIndicatorStyle;
    }
}
