package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes recover-button clicks to onRecover. Debouncing keeps a quick double tap from starting two
 * recovery requests.
 */
class LoginRecoverUserNameLayout$$ViewBinder$3 extends DebouncingOnClickListener {
  final LoginRecoverUserNameLayout$$ViewBinder binder;

  final LoginRecoverUserNameLayout target;

  LoginRecoverUserNameLayout$$ViewBinder$3(LoginRecoverUserNameLayout$$ViewBinder binder, LoginRecoverUserNameLayout target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onRecover();
  }
}
