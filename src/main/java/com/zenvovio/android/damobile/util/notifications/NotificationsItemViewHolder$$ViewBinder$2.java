package com.zenvovio.android.damobile.util.notifications;

import android.view.View;

/**
 * Forwards long presses to onLongClickItem without debouncing. A true result stops Android from
 * also firing the normal click.
 */
class NotificationsItemViewHolder$$ViewBinder$2 implements View.OnLongClickListener {
  final NotificationsItemViewHolder$$ViewBinder binder;
  final NotificationsItemViewHolder holder;

  NotificationsItemViewHolder$$ViewBinder$2(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    return this.holder.onLongClickItem(view);
  }
}
