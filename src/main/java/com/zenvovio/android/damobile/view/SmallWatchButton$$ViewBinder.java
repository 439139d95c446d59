/*
 * Binds the single watchButton field of a SmallWatchButton by looking up its required view by
 * numeric id in source and casting it; unbind sets the field back to null.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SmallWatchButton$$ViewBinder<T extends SmallWatchButton> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690131, "field 'watchButton'");
    target.watchButton = finder.castView(view, 2131690131, "field 'watchButton'");
  }

  @Override public void unbind(T target) {
    target.watchButton = null;
  }
}
