package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Terms of use clicks, debounced the same way as the category click.
 */
class SubmitPage$$ViewBinder$5 extends DebouncingOnClickListener {
  final SubmitPage$$ViewBinder binder;

  final SubmitPage target;

  SubmitPage$$ViewBinder$5(SubmitPage$$ViewBinder binder, SubmitPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClickTermsOfUse();
  }
}
