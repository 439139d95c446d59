/*
 * Wires the six views of a WatchListUserLayout from its inflated hierarchy into the row's fields
 * and clears them again. bind looks up each view by resource id and casts it to the field's
 * declared type. unbind nulls the same six fields, so a later call that uses them must check for
 * null first.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class WatchListUserLayout$$ViewBinder<T extends WatchListUserLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in the description string, if the id is missing
    // from the source hierarchy. The row's fields are only set when every lookup succeeds.
    view = finder.findRequiredView(source, R.id.list_user_layout_container, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.list_user_layout_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.group_icon, "field 'groupAvatar'");
    target.groupAvatar = finder.castView(view, R.id.group_icon, "field 'groupAvatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'usernameView'");
    target.usernameView = finder.castView(view, R.id.username, "field 'usernameView'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'realNameView'");
    target.realNameView = finder.castView(view, R.id.real_name, "field 'realNameView'");
    view = finder.findRequiredView(source, R.id.list_user_watch_button, "field 'watchButton'");
    target.watchButton = finder.castView(view, R.id.list_user_watch_button, "field 'watchButton'");
  }

  /**
   * Only the field references are cleared. The click listeners that WatchListUserLayout set on
   * these views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.mainContainer = null;
    target.userAvatar = null;
    target.groupAvatar = null;
    target.usernameView = null;
    target.realNameView = null;
    target.watchButton = null;
  }
}
