package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced login click handler, so a quick repeat tap does not reach doLoginButton again.
 */
class LoginMainLayout$$ViewBinder$3 extends DebouncingOnClickListener {
  final LoginMainLayout$$ViewBinder binder;
  final LoginMainLayout target;
  
  LoginMainLayout$$ViewBinder$3(LoginMainLayout$$ViewBinder binder, LoginMainLayout target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.doLoginButton();
  }
}
