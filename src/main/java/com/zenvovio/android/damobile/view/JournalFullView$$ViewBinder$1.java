package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends open_in_browser clicks to onOpenInBrowserClick; the debouncing base ignores rapid repeat
 * taps.
 */
class JournalFullView$$ViewBinder$1 extends DebouncingOnClickListener {
  final JournalFullView$$ViewBinder binder;
  final JournalFullView target;

  JournalFullView$$ViewBinder$1(JournalFullView$$ViewBinder binder, JournalFullView journalFullView) {
    this.binder = binder;
    this.target = journalFullView;
  }

  @Override
  public void doClick(View view) {
    this.target.onOpenInBrowserClick();
  }
}
