/*
 * Looks up the fragment's pager and tab indicator in the inflated view and stores them in its
 * fields, and unbind clears both fields again.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.viewpageindicator.DATextTabIndicator;

public class UserSettingsWatchFeedManageFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.usersettings.UserSettingsWatchFeedManageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view1;
        // findRequiredView fails with an error that names the field from its description if the id
        // is absent from the layout, so a missing view shows up at bind time rather than as a
        // later null; castView then checks the found view against the field's type.
        view1 = (View) finder.findRequiredView(source, R.id.user_settings_watch_feed_manage_pager, "field 'pager'");
        target.pager = (ViewPager) finder.castView(view1, R.id.user_settings_watch_feed_manage_pager, "field 'pager'");
        view1 = (View) finder.findRequiredView(source, R.id.user_settings_watch_feed_manage_indicator, "field 'indicator'");
        target.indicator = (DATextTabIndicator) finder.castView(view1, R.id.user_settings_watch_feed_manage_indicator, "field 'indicator'");
    }

    @Override
    public void unbind(final T target) {
        // Nulling both fields lets the discarded view hierarchy be released while the fragment
        // object itself lives on.
        target.pager = null;
        target.indicator = null;
    }
}
