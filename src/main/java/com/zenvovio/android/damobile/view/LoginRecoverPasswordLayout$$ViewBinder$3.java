package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced recover handler. A repeat tap that arrives before the debounce resets is ignored, so a
 * second recovery request is not started.
 */
class LoginRecoverPasswordLayout$$ViewBinder$3 extends DebouncingOnClickListener {
  final LoginRecoverPasswordLayout$$ViewBinder binder;
  final LoginRecoverPasswordLayout target;
  
  LoginRecoverPasswordLayout$$ViewBinder$3(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onRecover();
  }
}
