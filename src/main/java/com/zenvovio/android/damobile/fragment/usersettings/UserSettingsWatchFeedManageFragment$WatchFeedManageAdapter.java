/*
 * Builds each page of the watch feed manage screen directly as a view: either the content page, or
 * a list of the current user's friends whose watch changes bump the owning fragment's counter.
 * Each page is tagged with its position so the fragment can find the content page later. The view
 * itself serves as the page key, and tab titles come from the tab enum in capitals.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.stream.loader.APIFriendsLoader;
import com.zenvovio.android.damobile.util.UserUtils;
import com.zenvovio.android.damobile.util.UserWatchStateChangeListener;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.WatchFeedManageContentLayout;
import com.zenvovio.android.damobile.view.WatchersListLayout;
import com.zenvovio.android.damobile.view.WatchersListLayout$InstanceBuilder;
import com.zenvovio.android.damobile.view.viewpageindicator.DAPagerAdapter;

class UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter extends DAPagerAdapter {
   /**
    * Owning fragment; it supplies the activity context, acts as the recommendation click listener
    * and holds the counter that WatchChangeCounter increments.
    */
   final UserSettingsWatchFeedManageFragment fragment;

   public UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter(UserSettingsWatchFeedManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      return this.createTabView(container, position);
   }

   /**
    * The position maps to a tab through fromPosition, so page order follows the enum's declaration
    * order.
    */
   public View createTabView(ViewGroup container, int position) {
      View view;
      switch(UserSettingsWatchFeedManageFragment$WatchFeedManageTab.fromPosition(position)) {
      case TAB_CONTENT:
         view = new WatchFeedManageContentLayout(fragment.getActivity());
         break;
      case TAB_DEVIANTS:
         // The loader is built for UserUtils.currentUsername at the moment the page is created, so
         // a rebuilt page uses the value current then; the counter listener is attached right
         // after.
         view = (new WatchersListLayout$InstanceBuilder()).setLoader(new APIFriendsLoader(UserUtils.currentUsername)).setRecoClickListener(fragment).build(fragment.getActivity());
         ((WatchersListLayout) view).setUserWatchStateChangeListener(new WatchChangeCounter(this));
         // The event source depends on the global default tracking category: WATCH_FEED gives
         // "watchfeed_settings", SETTINGS gives "app_settings_manage_watchfeed", and any other
         // category sets none.
         if (EventKeys$Category.WATCH_FEED.equals(TrackerUtil.defaultCategory)) {
            ((WatchersListLayout) view).setEventSource("watchfeed_settings");
         } else if (EventKeys$Category.SETTINGS.equals(TrackerUtil.defaultCategory)) {
            ((WatchersListLayout) view).setEventSource("app_settings_manage_watchfeed");
         }
         break;
      default:
         view = new LinearLayout(fragment.getActivity());
         Log.e("Runtime", "unknown position from Watch Feed Manage page. Position: " + position);
         break;
      }
      // The tag is the prefix plus the position, e.g. "watch_feed_manage_tag0" for the content
      // page, which is the exact string the fragment's getBackResult searches for; changing the
      // prefix here alone breaks that lookup.
      view.setTag("watch_feed_manage_tag" + position);
      // The adapter adds the page to the container itself and returns that same view, so the page
      // object and its view are one instance, as isViewFromObject expects.
      container.addView(view);
      return view;
   }

   @Override
   public int getCount() {
      // Unboxed from the enum's tabCount, which is 2.
      return UserSettingsWatchFeedManageFragment$WatchFeedManageTab.tabCount;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      ButterKnife.unbind(object);
      container.removeView((View)object);
   }

   // POSITION_NONE: pages are always recreated when the data set changes
   @Override
   public int getItemPosition(Object object) {
      return -2;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public CharSequence getTabTitle(int position) {
      UserSettingsWatchFeedManageFragment$WatchFeedManageTab view = UserSettingsWatchFeedManageFragment$WatchFeedManageTab.fromPosition(position);
      // The title is resolved against the fragment's activity and then upper-cased.
      return view == null?null:view.getTitle(fragment.getActivity()).toUpperCase();
   }

   /**
    * Feeds the fragment's watch change counter. positive means a user was watched; otherwise one was
    * unwatched.
    */
   static class WatchChangeCounter implements UserWatchStateChangeListener {
      /**
       * Adapter whose fragment holds the counter that each watch change raises.
       */
      final UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter adapter;

      WatchChangeCounter(UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter adapter) {
         this.adapter = adapter;
      }

      @Override
      public void onWatchStateChanged(boolean positive) {
         // Watches and unwatches both count, so watching one user and unwatching another still
         // flags the watch feed for a reload.
         adapter.fragment.watchChangeCount++;
      }
   }
}
