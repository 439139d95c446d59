/*
 * Binds the title and message fields of a WatchPageEmptyStateView and routes clicks on the "find
 * people to watch" view to onWatchRecoClick. That click view gets a listener but no field. unbind
 * clears only the two text fields.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class WatchPageEmptyStateView$$ViewBinder<T extends WatchPageEmptyStateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.watch_page_empty_message_title, "field 'emptyTitle'");
    target.emptyTitle = finder.castView(view, R.id.watch_page_empty_message_title, "field 'emptyTitle'");
    view = finder.findRequiredView(source, R.id.watch_page_empty_message, "field 'emptyMessage'");
    target.emptyMessage = finder.castView(view, R.id.watch_page_empty_message, "field 'emptyMessage'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onWatchRecoClick once.
    view = finder.findRequiredView(source, R.id.watch_page_find_people_to_watch, "method 'onWatchRecoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onWatchRecoClick();
        }
      });
  }

  /**
   * The click listener is not removed here. It stays on the view and still refers to the target.
   */
  @Override public void unbind(T target) {
    target.emptyTitle = null;
    target.emptyMessage = null;
  }
}
