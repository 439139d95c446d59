/*
 * Base for home screens that hide the bottom bar and select no tab.
 */
package com.zenvovio.android.damobile.fragment;

import com.zenvovio.android.damobile.activity.MainTab;

public abstract class HomeFullViewFragment extends HomeBaseFragment {

    @Override
    public boolean isBottomBarEnabled() {
        return false;
    }

    @Override
    protected MainTab getBottomBarButton() {
        return MainTab.NOOP;
    }


}
