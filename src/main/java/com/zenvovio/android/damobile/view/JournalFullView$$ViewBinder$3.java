package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends close clicks to onWarningCloseClick, which hides the banner and stores the dismissal.
 */
class JournalFullView$$ViewBinder$3 extends DebouncingOnClickListener {
  final JournalFullView$$ViewBinder binder;
  final JournalFullView target;

  JournalFullView$$ViewBinder$3(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
    this.binder = binder;
    this.target = journalFullView;
  }

  @Override
  public void doClick(View view) {
    this.target.onWarningCloseClick();
  }
}
