package com.zenvovio.android.damobile.util.notes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvovio.android.damobile.R;

/**
 * Binds the holder's views and handlers. Every view is required, so a layout missing any of these
 * ids fails at bind time.
 */
public class NotesItemViewHolder$$ViewBinder<T extends NotesItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689984, "field 'readStateBgLayout'");
    target.readStateBgLayout = finder.castView(view, 2131689984, "field 'readStateBgLayout'");
    view = finder.findRequiredView(source, R.id.user_settings_change_profile_pics_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.user_settings_change_profile_pics_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, 2131689986, "field 'userView'");
    target.userView = finder.castView(view, 2131689986, "field 'userView'");
    view = finder.findRequiredView(source, R.id.search, "field 'subjectView'");
    target.subjectView = finder.castView(view, R.id.search, "field 'subjectView'");
    view = finder.findRequiredView(source, 2131689988, "field 'messageView'");
    target.messageView = finder.castView(view, 2131689988, "field 'messageView'");
    view = finder.findRequiredView(source, 2131689772, "field 'dateView'");
    target.dateView = finder.castView(view, 2131689772, "field 'dateView'");
    view = finder.findRequiredView(source, 2131689989, "field 'starIconView'");
    target.starIconView = finder.castView(view, 2131689989, "field 'starIconView'");
    // The row root carries both the tap and the long press.
    view = finder.findRequiredView(source, 2131689985, "method 'onClickItem' and method 'onLongClickItem'");
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    // The long press is not debounced. The holder's return value decides whether it is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClickItem(v);
      }
    });
    view = finder.findRequiredView(source, 2131689768, "method 'onClickAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar(v);
      }
    });
    view = finder.findRequiredView(source, 2131689987, "method 'onClickStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStar(v);
      }
    });
  }

  /**
   * Clears only the view fields. Listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.readStateBgLayout = null;
    target.avatarView = null;
    target.userView = null;
    target.subjectView = null;
    target.messageView = null;
    target.dateView = null;
    target.starIconView = null;
  }
}
