package com.zenvovio.android.damobile.util.submit.pages;

import android.widget.CompoundButton;

/**
 * Also fires when setChecked is called from code, as in populateFromSubmission.
 */
class SubmitPage$$ViewBinder$6 implements CompoundButton.OnCheckedChangeListener {
  final SubmitPage$$ViewBinder binder;

  final SubmitPage target;

  SubmitPage$$ViewBinder$6(SubmitPage$$ViewBinder binder, SubmitPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    target.onMatureContentCheckedChanged(isChecked);
  }
}
