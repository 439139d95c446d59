/*
 * Binds a WatchButton's three view fields by id and clears them again. bind looks up each view as
 * required and casts it into its field, and unbind sets all three fields back to null so the
 * target holds no views.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class WatchButton$$ViewBinder<T extends com.zenvovio.android.damobile.view.WatchButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, so the button's
    // layout must already be inside source.
    view = finder.findRequiredView(source, 2131690128, "field 'watchButton'");
    target.watchButton = finder.castView(view, 2131690128, "field 'watchButton'");
    view = finder.findRequiredView(source, 2131690130, "field 'loadingView'");
    target.loadingView = finder.castView(view, 2131690130, "field 'loadingView'");
    view = finder.findRequiredView(source, 2131690129, "field 'checkMark'");
    target.checkMark = finder.castView(view, 2131690129, "field 'checkMark'");
  }

  @Override public void unbind(T target) {
    target.watchButton = null;
    target.loadingView = null;
    target.checkMark = null;
  }
}
