/*
 * Fills ImageViewHolder's faveView and draweeView from the item view by numeric id, and unbind
 * sets both back to null. Each lookup is required, so an absent view stops the bind with the
 * field's name in its message.
 */
package com.zenvovio.android.damobile.view.gom.deviation.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ImageViewHolder$$ViewBinder<T extends ImageViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689919, "field 'faveView'");
    target.faveView = finder.castView(view, 2131689919, "field 'faveView'");
    view = finder.findRequiredView(source, 2131689920, "field 'draweeView'");
    target.draweeView = finder.castView(view, 2131689920, "field 'draweeView'");
  }

  @Override public void unbind(T target) {
    target.faveView = null;
    target.draweeView = null;
  }
}
