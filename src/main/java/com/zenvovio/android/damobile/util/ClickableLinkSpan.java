/*
 * Clickable text span drawn in a given color with a bold font and no underline. Clicks go to a
 * listener that the span holds only weakly.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;

import java.lang.ref.WeakReference;

public class ClickableLinkSpan extends ClickableSpan {
  int color;
  WeakReference<View.OnClickListener> listener;
  private Typeface typeface;

  public ClickableLinkSpan(int color, View.OnClickListener listener) {
    this.color = color;
    // The font is loaded once per span from the application context, not on every draw.
    this.typeface = ResourcesCompat.getFont(DAMobileApplication.appContext, R.font.calibre_bold);
    // Because the reference is weak, a click does nothing once the listener has been garbage
    // collected.
    this.listener = new WeakReference<>(listener);
  }

  @Override
  public void onClick(View widget) {
    if(listener != null && listener.get() != null) listener.get().onClick(widget);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(color);
    ds.setTypeface(this.typeface);
    ds.setUnderlineText(false);
  }
}
