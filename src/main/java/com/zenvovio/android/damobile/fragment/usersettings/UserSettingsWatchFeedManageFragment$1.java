package com.zenvovio.android.damobile.fragment.usersettings;

import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.util.tracking.TrackerUtil;

/**
 * Pager listener used only to log the first visit to the deviants tab.
 */
class UserSettingsWatchFeedManageFragment$1 implements ViewPager.OnPageChangeListener {
   final UserSettingsWatchFeedManageFragment fragment;

   UserSettingsWatchFeedManageFragment$1(UserSettingsWatchFeedManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrolled(int i, float v, int i2) {
   }

   @Override
   public void onPageSelected(int pos) {
      // The ordinal equals the page position because fromPosition indexes values() directly. The
      // flag is set first, so later selections log nothing.
      if (pos == UserSettingsWatchFeedManageFragment$WatchFeedManageTab.TAB_DEVIANTS.ordinal() && !fragment.deviantsTabTracked) {
         fragment.deviantsTabTracked = true;
         TrackerUtil.trackEvent(fragment.getActivity(), "open_toggle_watch_deviants_groups");
      }

   }

   @Override
   public void onPageScrollStateChanged(int i) {
   }
}
