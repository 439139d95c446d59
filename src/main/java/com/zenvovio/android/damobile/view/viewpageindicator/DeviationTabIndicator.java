package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The deviation panel's tabs. While the panel animates (isAnimated) touches go past it; the tabs'
 * titles and icons can be refreshed in place (updateTabs), and setCurrentItem(-1) leaves no tab
 * selected without moving the pager.
 */
public class DeviationTabIndicator extends DATabIndicator {

    private boolean animated;

    public DeviationTabIndicator(Context context) {
        super(context);
    }

    public DeviationTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setIsAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Puts the adapter's current titles, icons and descriptions on the tabs there are. */
    public void updateTabs() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = Math.min(tabLayout.getChildCount(), adapter.getCount());
        for (int i = 0; i < count; i++) {
            bindTab((TabView) tabLayout.getChildAt(i), getTabTitle(adapter, i), getTabIconResId(adapter, i), getTabDescription(adapter, i));
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0) {
            selectedTabIndex = item;
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                tabLayout.getChildAt(i).setSelected(false);
            }
            return;
        }
        super.setCurrentItem(item);
    }
}
