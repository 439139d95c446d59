package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs with an icon over the title. Besides the page change, a tap on a tab is reported to the
 * tab click listener (with whether the tab was already selected) and, for a tab with an icon, to the
 * icon click listener.
 */
public class DATabIndicator extends CustomizableTabPageIndicator {

    public interface OnTabClickListener {
        void onTabClick(int position, boolean tabReselected);
    }

    public interface OnTabIconClickListener {
        void onTabIconClick(int position, boolean selected);
    }

    private OnTabClickListener onTabClickListener;
    private OnTabIconClickListener onTabIconClickListener;

    public DATabIndicator(Context context) {
        super(context);
    }

    public DATabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnTabIconClickListener(OnTabIconClickListener listener) {
        this.onTabIconClickListener = listener;
    }

    /** Selects the tab at position and tells the tab click listener whether it was selected already. */
    public void notifyTabClicked(int position) {
        boolean reselected = viewPager != null && viewPager.getCurrentItem() == position && selectedTabIndex == position;
        setCurrentItem(position);
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position, reselected);
        }
    }

    @Override
    protected void onTabClicked(int index) {
        boolean selected = index == selectedTabIndex;
        if (onTabIconClickListener != null && viewPager != null
                && getTabIconResId(viewPager.getAdapter(), index) != 0) {
            onTabIconClickListener.onTabIconClick(index, selected);
        }
        if (!selected && onTabClickListener != null) {
            onTabClickListener.onTabClick(index, false);
        }
        super.onTabClicked(index);
    }
}
