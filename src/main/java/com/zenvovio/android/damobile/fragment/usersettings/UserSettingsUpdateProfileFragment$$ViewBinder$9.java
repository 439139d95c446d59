package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the sex block; onSexClick does nothing before loading or while "Hidden"
 * shows.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$9 extends DebouncingOnClickListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$9(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onSexClick();
  }
}
