package com.zenvovio.android.damobile.util.notifications;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards item clicks to onClickItem. The debouncing base class ignores repeat clicks that arrive
 * before the first has been handled.
 */
class NotificationsItemViewHolder$$ViewBinder$1 extends DebouncingOnClickListener {
  final NotificationsItemViewHolder$$ViewBinder binder;
  final NotificationsItemViewHolder holder;

  NotificationsItemViewHolder$$ViewBinder$1(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    this.holder.onClickItem(view);
  }
}
