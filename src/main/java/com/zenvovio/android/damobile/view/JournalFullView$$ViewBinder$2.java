package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends faq clicks to onFaqClick; rapid repeat taps are ignored by the base class.
 */
class JournalFullView$$ViewBinder$2 extends DebouncingOnClickListener {
  final JournalFullView$$ViewBinder binder;
  final JournalFullView target;

  JournalFullView$$ViewBinder$2(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
    this.binder = binder;
    this.target = journalFullView;
  }

  @Override
  public void doClick(View view) {
    this.target.onFaqClick();
  }
}
