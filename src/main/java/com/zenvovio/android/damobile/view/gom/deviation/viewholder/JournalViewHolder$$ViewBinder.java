/*
 * Fills JournalViewHolder's faveView, title and preview from the item view by numeric id, and
 * unbind sets all three back to null. faveView uses the same id as in the image holder's binder,
 * so every one of these row layouts needs a view with that id, or the required lookup stops the
 * bind.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class JournalViewHolder$$ViewBinder<T extends JournalViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'faveView'");
    target.faveView = finder.castView(view, 2131689919, "field 'faveView'");
    view = finder.findRequiredView(source, 2131689942, "field 'title'");
    target.title = finder.castView(view, 2131689942, "field 'title'");
    view = finder.findRequiredView(source, 2131689943, "field 'preview'");
    target.preview = finder.castView(view, 2131689943, "field 'preview'");
  }

  @Override public void unbind(T target) {
    target.faveView = null;
    target.title = null;
    target.preview = null;
  }
}
