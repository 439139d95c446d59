/*
 * Binds the three child views of an ImageFullView to its annotated fields by resource id, and
 * clears those fields again.
 */
package com.zenvovio.android.damobile.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;

public class ImageFullView$$ViewBinder<T extends ImageFullView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails, naming the given field, when the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.deviation_full_view_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.deviation_full_view_image, "field 'imageView'");

    view = finder.findRequiredView(source, R.id.deviation_full_power_zoom, "field 'powerZoom'");
    target.powerZoom = finder.castView(view, R.id.deviation_full_power_zoom, "field 'powerZoom'");

    view = finder.findRequiredView(source, R.id.deviation_full_view_subsampling_image, "field 'subsamplingImageView'");
    target.subsamplingImageView = finder.castView(view, R.id.deviation_full_view_subsampling_image, "field 'subsamplingImageView'");
  }

  @Override
  public void unbind(T target) {

    // Dropping the references lets the child views be released once the target is unbound.
    target.imageView = null;
    target.powerZoom = null;
    target.subsamplingImageView = null;
  }
}
