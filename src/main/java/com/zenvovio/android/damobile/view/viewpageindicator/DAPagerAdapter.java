package com.zenvovio.android.damobile.view.viewpageindicator;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter that also tells the app's tab indicators what each tab shows: its title (the page
 * title unless overridden), its icon (none: 0) and its content description (none: null).
 */
public abstract class DAPagerAdapter extends PagerAdapter {

    public CharSequence getTabTitle(int position) {
        return getPageTitle(position);
    }

    public int getIconResId(int position) {
        return 0;
    }

    public CharSequence getTabDescription(int position) {
        return null;
    }
}
