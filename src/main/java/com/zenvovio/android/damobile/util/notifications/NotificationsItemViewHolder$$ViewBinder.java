/*
 * Wires a NotificationsItemViewHolder to its row views. bind looks up each required view in source
 * through the ButterKnife finder and casts it into the matching holder field. It then attaches
 * listeners that forward row taps, row long-presses and avatar taps to the holder's handler
 * methods. unbind clears the five view fields but leaves the listeners on the views.
 */
package com.zenvovio.android.damobile.util.notifications;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.zenvovio.android.damobile.R;

public class NotificationsItemViewHolder$$ViewBinder<T extends NotificationsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and the description string names the field in
    // that failure; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.user_settings_change_profile_pics_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.user_settings_change_profile_pics_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, 2131689938, "field 'textView'");
    target.textView = finder.castView(view, 2131689938, "field 'textView'");
    view = finder.findRequiredView(source, 2131689772, "field 'dateView'");
    target.dateView = finder.castView(view, 2131689772, "field 'dateView'");
    view = finder.findRequiredView(source, 2131689991, "field 'iconContainer'");
    target.iconContainer = finder.castView(view, 2131689991, "field 'iconContainer'");
    view = finder.findRequiredView(source, 2131689552, "field 'iconView'");
    target.iconView = finder.castView(view, 2131689552, "field 'iconView'");
    // The same row view gets both a click and a long-click listener, so one findRequiredView call
    // serves both handlers.
    view = finder.findRequiredView(source, 2131689990, "method 'onClickItem' and method 'onLongClickItem'");
    view.setOnClickListener(new OnClickItemListener(this, target));
    view.setOnLongClickListener(new OnLongClickItemListener(this, target));
    view = finder.findRequiredView(source, 2131689768, "method 'onClickAvatar'");
    // This listener goes on the view whose id matches the holder's onClickAvatar annotation, so an
    // avatar tap runs that handler instead of the row's onClickItem.
    view.setOnClickListener(new OnClickAvatarListener(this, target));
  }

  /**
   * Only the view fields are nulled; the listeners set in bind still hold the target through their
   * holder field.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.textView = null;
    target.dateView = null;
    target.iconContainer = null;
    target.iconView = null;
  }

  /**
   * Extends ButterKnife's debouncing base, so rapid repeated taps on a row open the notification
   * once rather than several times.
   */
  static class OnClickItemListener extends DebouncingOnClickListener {
    final NotificationsItemViewHolder$$ViewBinder binder;
    final NotificationsItemViewHolder holder;

    OnClickItemListener(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
      this.binder = binder;
      this.holder = holder;
    }

    @Override
    public void doClick(View view) {
      this.holder.onClickItem(view);
    }
  }

  /**
   * Not debounced; the boolean returned by the holder becomes the long-click result that tells
   * Android whether the press was consumed.
   */
  static class OnLongClickItemListener implements View.OnLongClickListener {
    final NotificationsItemViewHolder$$ViewBinder binder;
    final NotificationsItemViewHolder holder;

    OnLongClickItemListener(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
      this.binder = binder;
      this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
      return this.holder.onLongClickItem(view);
    }
  }

  /**
   * Debounced like the row listener, so a double tap on the avatar does not log two tracking
   * events or open two screens.
   */
  static class OnClickAvatarListener extends DebouncingOnClickListener {
    final NotificationsItemViewHolder$$ViewBinder binder;
    final NotificationsItemViewHolder holder;

    OnClickAvatarListener(NotificationsItemViewHolder$$ViewBinder binder, NotificationsItemViewHolder holder) {
      this.binder = binder;
      this.holder = holder;
    }

    @Override
    public void doClick(View view) {
      this.holder.onClickAvatar(view);
    }
  }
}
