package com.zenvovio.android.damobile.util.submit.pages;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing base drops rapid repeat clicks before onClickSelectCategory runs.
 */
class SubmitPage$$ViewBinder$4 extends DebouncingOnClickListener {
  final SubmitPage$$ViewBinder binder;

  final SubmitPage target;

  SubmitPage$$ViewBinder$4(SubmitPage$$ViewBinder binder, SubmitPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClickSelectCategory();
  }
}
