/*
 * Tells a search being entered apart from search results being shown.
 */
package com.zenvovio.android.damobile.search;

public enum SearchMode {
  SEARCH, SEARCH_RESULT
}
