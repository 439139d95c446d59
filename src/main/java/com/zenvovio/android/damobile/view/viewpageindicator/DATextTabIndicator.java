/*
 * Shows text-only tabs whose title colour follows the selection. A new tab starts in the
 * unselected colour. bindTab drops any icon. After the base class marks the selection,
 * setCurrentItem recolours every tab, so rebuilds through notifyDataSetChanged also end correctly
 * coloured.
 */
package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvovio.android.damobile.R;

/**
 * Text-only tabs: the selected tab's title in the selected colour, the others in the unselected one.
 */
public class DATextTabIndicator extends CustomizableTabPageIndicator {

    public DATextTabIndicator(Context context) {
        super(context);
    }

    public DATextTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getSelectedColorResId() {
        return R.color.tab_indicator_text_selected;
    }

    protected int getUnselectedColorResId() {
        return R.color.tab_indicator_text_unselected;
    }

    @Override
    protected TabView createTabView() {
        TabView tab = super.createTabView();
        tab.setTextColor(getResources().getColor(getUnselectedColorResId()));
        return tab;
    }

    @Override
    protected void bindTab(TabView tabView, CharSequence text, int iconResId, CharSequence description) {
        // An icon id of 0 is passed on whatever the adapter gives, so these tabs never show an
        // icon.
        super.bindTab(tabView, text, 0, description);
    }

    @Override
    public void setCurrentItem(int item) {
        // The base class runs first, so the pager, the selected state and the scroll are updated
        // before the colours change.
        super.setCurrentItem(item);
        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            ((TabView) child).setTextColor(getResources().getColor(i == item ? getSelectedColorResId() : getUnselectedColorResId()));
        }
    }
}
