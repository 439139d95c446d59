package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so a rapid double tap cannot start HomeActivity twice.
 */
class SignUpRegistrationFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final SignUpRegistrationFragment$$ViewBinder binder;
  final SignUpRegistrationFragment target;

  SignUpRegistrationFragment$$ViewBinder$2(SignUpRegistrationFragment$$ViewBinder binder, SignUpRegistrationFragment target)
  {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.clickStartBrowsing();
  }
}
