/*
 * Binds the tour slide view's annotated fields to children of its inflated layout by id and wires
 * the next button to onClickNext. findRequiredView fails when an id is missing, and castView casts
 * the found view to the field's type. A debouncing listener drops rapid repeat taps on the button.
 * unbind only clears the fields; the button's click listener stays set.
 */
package com.zenvovio.android.damobile.view.tooltip.tour;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvovio.android.damobile.R;

public class DATourSlideView$$ViewBinder<T extends com.zenvovio.android.damobile.view.tooltip.tour.DATourSlideView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'title'");
    target.title = finder.castView(view, R.id.text_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'text'");
    target.text = finder.castView(view, R.id.text_description, "field 'text'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'button' and method 'onClickNext'");
    // The button field is a plain View, so no cast is needed.
    target.button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = finder.findRequiredView(source, R.id.textview_next, "field 'buttonText'");
    target.buttonText = finder.castView(view, R.id.textview_next, "field 'buttonText'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.indicator = null;
    target.image = null;
    target.text = null;
    target.button = null;
    target.buttonText = null;
  }
}
