package com.zenvovio.android.damobile.fragment.usersettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on artist specialty; onSpecialityClick ignores it before loading and while the
 * artist switch is off.
 */
class UserSettingsUpdateProfileFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final UserSettingsUpdateProfileFragment$$ViewBinder binder;
  final UserSettingsUpdateProfileFragment fragment;

  UserSettingsUpdateProfileFragment$$ViewBinder$4(UserSettingsUpdateProfileFragment$$ViewBinder binder, UserSettingsUpdateProfileFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view) {
    this.fragment.onSpecialityClick();
  }
}
