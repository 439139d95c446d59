package com.zenvovio.android.damobile.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the license block. The debouncing base ignores clicks that come too close
 * together.
 */
class SubmitOptionsFragment$$ViewBinder$5 extends DebouncingOnClickListener {
  final SubmitOptionsFragment$$ViewBinder binder;
  final SubmitOptionsFragment target;
  
  SubmitOptionsFragment$$ViewBinder$5(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
  {
    this.binder = binder;
    this.target = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    this.target.onClickLicenseBlock();
  }
}
