package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes cancel-button clicks to onCancel. The debouncing base class collapses rapid repeated taps
 * into one call.
 */
class LoginRecoverUserNameLayout$$ViewBinder$2 extends DebouncingOnClickListener {
  final LoginRecoverUserNameLayout$$ViewBinder binder;

  final LoginRecoverUserNameLayout target;

  LoginRecoverUserNameLayout$$ViewBinder$2(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onCancel();
  }
}
