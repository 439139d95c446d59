/*
 * Single callback a scrolling view uses to ask for more items.
 */
package com.zenvovio.android.damobile.view;

public interface EndlessScrollListener {
	void onLoadMore();
}
