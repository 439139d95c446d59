package com.zenvovio.android.damobile.util.submit.pages;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Second watcher on submit_text. It writes the body to the document file, while SubmitPage's
 * watcher stores it.
 */
class SubmitTextPage$$ViewBinder$1 implements TextWatcher {
  final SubmitTextPage$$ViewBinder binder;

  final SubmitTextPage target;

  SubmitTextPage$$ViewBinder$1(SubmitTextPage$$ViewBinder binder, SubmitTextPage target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    target.onTextContentChanged(text);
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
  }
}
