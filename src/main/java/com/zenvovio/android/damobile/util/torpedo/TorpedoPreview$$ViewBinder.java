/*
 * Connects a TorpedoPreview to its inflated child views. bind looks up each required view by id in
 * source, casts it into the matching target field, and gives the title container a debounced click
 * listener that calls onClickTitleContainer. unbind nulls the same five fields so the target stops
 * holding the views.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TorpedoPreview$$ViewBinder<T extends TorpedoPreview> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690076, "field 'torpedoMainView'");
    target.torpedoMainView = finder.castView(view, 2131690076, "field 'torpedoMainView'");
    view = finder.findRequiredView(source, 2131690073, "field 'torpedoTitle'");
    target.torpedoTitle = finder.castView(view, 2131690073, "field 'torpedoTitle'");
    view = finder.findRequiredView(source, 2131690074, "field 'torpedoSubTitle'");
    target.torpedoSubTitle = finder.castView(view, 2131690074, "field 'torpedoSubTitle'");
    view = finder.findRequiredView(source, 2131690075, "field 'torpedoDetail'");
    target.torpedoDetail = finder.castView(view, 2131690075, "field 'torpedoDetail'");
    // The title container field is a plain View, so it is stored without castView, and this one
    // lookup serves both the field and the click handler.
    view = finder.findRequiredView(source, 2131690072, "field 'titleContainer' and method 'onClickTitleContainer'");
    target.titleContainer = view;
    view.setOnClickListener(new OnClickTitleContainerListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.torpedoMainView = null;
    target.torpedoTitle = null;
    target.torpedoSubTitle = null;
    target.torpedoDetail = null;
    target.titleContainer = null;
  }

  static class OnClickTitleContainerListener extends DebouncingOnClickListener {
    final TorpedoPreview$$ViewBinder binder;
    final TorpedoPreview target;

    OnClickTitleContainerListener(TorpedoPreview$$ViewBinder binder, TorpedoPreview target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * DebouncingOnClickListener routes accepted clicks here, so rapid repeat taps do not open the
     * full torpedo more than once.
     */
    @Override
    public void doClick(View view) {
      this.target.onClickTitleContainer();
    }
  }
}
