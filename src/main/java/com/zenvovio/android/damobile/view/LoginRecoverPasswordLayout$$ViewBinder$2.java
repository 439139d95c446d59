package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced cancel handler. A repeat tap that arrives before the debounce resets is ignored, so
 * onCancel is not called twice.
 */
class LoginRecoverPasswordLayout$$ViewBinder$2 extends DebouncingOnClickListener {
  final LoginRecoverPasswordLayout$$ViewBinder binder;
  final LoginRecoverPasswordLayout target;
  
  LoginRecoverPasswordLayout$$ViewBinder$2(LoginRecoverPasswordLayout$$ViewBinder binder, LoginRecoverPasswordLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onCancel();
  }
}
