/*
 * Browse choices offered by search, each bundling a title string resource, an icon drawable
 * resource and a string key. The constructor fills these once, and the three getters only return
 * them.
 */
package com.zenvovio.android.damobile.search;

import com.zenvovio.android.damobile.R;

public enum BrowseOption {
  RECOMMENDED(R.string.search_option_recommended, R.drawable.ic_search_option_recommended, "home_deviations"),
  NEWEST(R.string.search_option_newest, R.drawable.ic_search_option_new, "browse_newest"),
  POPULAR(R.string.search_option_popular, R.drawable.ic_search_option_popular, "browse_popular");

  private final int titleRes;
  private final int iconRes;
  /**
   * Each option has a distinct key, and RECOMMENDED's key does not follow the browse_ prefix that
   * the other two share.
   */
  private final String key;

  BrowseOption(int titleRes, int iconRes, String key) {
    this.titleRes = titleRes;
    this.iconRes = iconRes;
    this.key = key;
  }

  public final String getKey() {
    return key;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int getTitleRes() {
    return titleRes;
  }

}
