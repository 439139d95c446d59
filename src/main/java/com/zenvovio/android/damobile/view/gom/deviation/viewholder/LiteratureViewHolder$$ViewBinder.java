/*
 * Fills LiteratureViewHolder's faveView, catPath, title and preview from the item view by numeric
 * id, in that order, and unbind sets all four back to null. Each view is looked up as required and
 * then cast to the field's declared type, so an absent view or one of the wrong class stops the
 * bind with the field name in its message.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LiteratureViewHolder$$ViewBinder<T extends LiteratureViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'faveView'");
    target.faveView = finder.castView(view, 2131689919, "field 'faveView'");
    view = finder.findRequiredView(source, 2131689959, "field 'catPath'");
    target.catPath = finder.castView(view, 2131689959, "field 'catPath'");
    view = finder.findRequiredView(source, 2131689960, "field 'title'");
    target.title = finder.castView(view, 2131689960, "field 'title'");
    view = finder.findRequiredView(source, 2131689961, "field 'preview'");
    target.preview = finder.castView(view, 2131689961, "field 'preview'");
  }

  @Override public void unbind(T target) {
    target.faveView = null;
    target.catPath = null;
    target.title = null;
    target.preview = null;
  }
}
