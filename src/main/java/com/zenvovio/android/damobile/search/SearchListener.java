/*
 * Callbacks for a search query that changes or gets submitted.
 */
package com.zenvovio.android.damobile.search;

public interface SearchListener {

  void onSearchQuerySubmitted(String collectionId);

  void onSearchQueryChanged(String collectionId);

}
