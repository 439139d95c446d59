package com.zenvovio.android.damobile.fragment;

import android.widget.CompoundButton;

/**
 * Forwards each check change of the free-download switch to the fragment, passing only the new
 * state.
 */
class SubmitOptionsFragment$$ViewBinder$3 implements CompoundButton.OnCheckedChangeListener {
  final SubmitOptionsFragment$$ViewBinder binder;
  final SubmitOptionsFragment target;
  
  SubmitOptionsFragment$$ViewBinder$3(SubmitOptionsFragment$$ViewBinder binder, SubmitOptionsFragment fragment)
  {
    this.binder = binder;
    this.target = fragment;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.target.onAllowFreeDownloadCheckedChanged(isChecked);
  }
}
