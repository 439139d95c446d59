/*
 * Lists the manage screen's tabs in page order, each with a title string resource; positions map
 * to tabs by ordinal.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import android.content.Context;
import com.zenvovio.android.damobile.R;

public enum UserSettingsWatchFeedManageFragment$WatchFeedManageTab {
   TAB_CONTENT(R.string.watch_feed_manage_tab_content),
   TAB_DEVIANTS(R.string.watch_feed_manage_tab_deviants);

   /**
    * Number of constants, 2, set in the static block once the constants exist.
    */
   public static final Integer tabCount;

   int titleResId;


   private UserSettingsWatchFeedManageFragment$WatchFeedManageTab(int titleResId) { this.titleResId = titleResId; }

   /**
    * Indexes values() directly: 0 gives TAB_CONTENT, 1 gives TAB_DEVIANTS, and any other position
    * throws ArrayIndexOutOfBoundsException.
    */
   public static UserSettingsWatchFeedManageFragment$WatchFeedManageTab fromPosition(int position) { return values()[position]; }

   public String getTitle(Context context) { return context.getString(this.titleResId); }

   static {
      tabCount = Integer.valueOf(values().length);
   }
}
