/*
 * Hosts the watch feed manage screen, a pager holding the content and deviants pages under a tab
 * indicator. Watch changes made on the deviants page raise a counter held here. When the user
 * backs out, any pending content setting is handed to the activity, and a nonzero counter sets
 * WatchFeedFragment.shouldRefresh. Opening recommendations starts HomeActivity for a result, and
 * when it returns the adapter is told its data changed so the pages are built again.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.activity.HomeActivity;
import com.zenvovio.android.damobile.activity.HomeActivity.StartPage;
import com.zenvovio.android.damobile.activity.UserSettingsActivity;
import com.zenvovio.android.damobile.fragment.WatchFeedFragment;
import com.zenvovio.android.damobile.util.OnWatchRecoClickListener;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.WatchFeedManageContentLayout;
import com.zenvovio.android.damobile.view.viewpageindicator.DATextTabIndicator;

public class UserSettingsWatchFeedManageFragment extends UserSettingsBaseFragment implements OnWatchRecoClickListener {

    /**
     * Prefix shared with the adapter's page tags; both must stay equal for getBackResult to find
     * the content page.
     */
    private static final String WATCH_FEED_MANAGE_TAG = "watch_feed_manage_tag";

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.indicator)
    DATextTabIndicator indicator;

    /**
     * Count of watches and unwatches made on the deviants tab. For example, three watches and one
     * unwatch give 4.
     */
    int watchChangeCount = 0;
    /**
     * Set on the first selection of the deviants tab, so the tracking event fires at most once per
     * fragment instance.
     */
    boolean deviantsTabTracked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_usersettings_watch_feed_manage, container, false);

        // Binding must come before the pager and indicator calls below, which would otherwise see
        // null fields.
        ButterKnife.bind(this, view);

        pager.setAdapter(new UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter(this));
        pager.setOnPageChangeListener(new DeviantsTabVisitListener(this));
        // The indicator is attached after setAdapter, so the pager already has its adapter when it
        // is handed over.
        indicator.setViewPager(pager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserSettingsActivity) getActivity()).setToolbarTitle(R.string.usersettings_watch_feed_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why onActivityResult checks pager for null before
        // using it.
        ButterKnife.unbind(this);
    }

    @Override
    public UserSettingsActivity.OnBackResult getBackResult() {
        // The tag resolves to "watch_feed_manage_tag0"; if the pager does not currently hold that
        // page, contentLayout is null and no setting is saved.
        WatchFeedManageContentLayout contentLayout = (WatchFeedManageContentLayout) pager.findViewWithTag(WATCH_FEED_MANAGE_TAG + UserSettingsWatchFeedManageFragment$WatchFeedManageTab.TAB_CONTENT.ordinal());

        if (contentLayout != null && contentLayout.hasContentsSetting()) {
            ((UserSettingsActivity) getActivity()).saveContentsSetting(contentLayout.getContentsSetting());
        }

        // Flags the watch feed to reload once any user was watched or unwatched
        if (watchChangeCount != 0) {
            WatchFeedFragment.shouldRefresh = true;
        }

        // Always the default result, whether or not anything was saved.
        return UserSettingsActivity.OnBackResult.DEFAULT;
    }

    @Override
    public void onWatchRecoClick() {
        // Request code 112 must match the check in onActivityResult.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("home_start_page", HomeActivity.StartPage.HOME_WATCH_RECOMMENDATION);
        startActivityForResult(intent, 112);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 112 && pager != null) {
            // Since getItemPosition returns POSITION_NONE, this rebuilds every page, so the
            // deviants list loads again after recommendations were viewed.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Page change listener used only to track the first visit to the deviants tab; scroll
     * callbacks do nothing.
     */
    static class DeviantsTabVisitListener implements ViewPager.OnPageChangeListener {
       final UserSettingsWatchFeedManageFragment fragment;

       DeviantsTabVisitListener(UserSettingsWatchFeedManageFragment fragment) {
          this.fragment = fragment;
       }

       @Override
       public void onPageScrolled(int i, float v, int i2) {
       }

       @Override
       public void onPageSelected(int pos) {
          // Compares against the deviants tab's ordinal, 1, the same position the adapter maps to
          // that tab.
          if (pos == UserSettingsWatchFeedManageFragment$WatchFeedManageTab.TAB_DEVIANTS.ordinal() && !fragment.deviantsTabTracked) {
             fragment.deviantsTabTracked = true;
             TrackerUtil.trackEvent(fragment.getActivity(), "open_toggle_watch_deviants_groups");
          }

       }

       @Override
       public void onPageScrollStateChanged(int i) {
       }
    }
}
