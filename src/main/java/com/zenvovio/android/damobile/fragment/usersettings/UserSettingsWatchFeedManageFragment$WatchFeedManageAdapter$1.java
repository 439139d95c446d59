package com.zenvovio.android.damobile.fragment.usersettings;

import com.zenvovio.android.damobile.util.UserWatchStateChangeListener;

/**
 * Feeds the fragment's watch change counter. positive means a user was watched; otherwise one was
 * unwatched.
 */
class UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter$1 implements UserWatchStateChangeListener {
   final UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter adapter;

   UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter$1(UserSettingsWatchFeedManageFragment$WatchFeedManageAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onWatchStateChanged(boolean positive) {
      // Watches and unwatches both count, so watching one user and unwatching another still
      // flags the watch feed for a reload.
      adapter.fragment.watchChangeCount++;
   }
}
