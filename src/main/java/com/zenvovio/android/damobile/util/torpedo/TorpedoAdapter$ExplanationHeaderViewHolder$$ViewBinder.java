/*
 * Binds the explanation header holder's text view and cancel view from the source by id, failing
 * when either view is absent, and unbind sets both fields back to null.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TorpedoAdapter$ExplanationHeaderViewHolder$$ViewBinder<T extends com.zenvovio.android.damobile.util.torpedo.TorpedoAdapter.ExplanationHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The text view is also cast to TextView, with the field name passed for the error message.
    target.explanationTextView = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131689696, "field 'explanationTextView'"), 2131689696, "field 'explanationTextView'"));
    target.cancelButton = ((View)finder.findRequiredView(source, 2131689697, "field 'cancelButton'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.explanationTextView = null;
    target.cancelButton = null;
  }
}
