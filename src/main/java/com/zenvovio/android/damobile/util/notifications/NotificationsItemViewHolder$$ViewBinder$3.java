package com.zenvovio.android.damobile.util.notifications;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards avatar clicks to onClickAvatar. The debouncing base class ignores repeat taps that
 * arrive before the first has been handled.
 */
class NotificationsItemViewHolder$$ViewBinder$3 extends DebouncingOnClickListener {
  final NotificationsItemViewHolder$$ViewBinder binder;
  final NotificationsItemViewHolder holder;

  NotificationsItemViewHolder$$ViewBinder$3(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    this.holder.onClickAvatar(view);
  }
}
