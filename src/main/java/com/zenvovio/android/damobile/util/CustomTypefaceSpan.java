/*
 * Span that applies a given Typeface object both when text is measured and when it is drawn, so
 * the measured width and the rendering agree.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomTypefaceSpan extends TypefaceSpan {
  private final Typeface typeface;

  public CustomTypefaceSpan(@Nullable Typeface typeface) {
    // The family name passed to super is never used, because both update methods set the Typeface
    // directly.
    super("");
    this.typeface = typeface;
  }

  @Override
  public void updateDrawState(@NonNull TextPaint paint) {
    applyTypeface(paint, typeface);
  }

  @Override
  public void updateMeasureState(@NonNull TextPaint paint) {
    applyTypeface(paint, typeface);
  }

  private static void applyTypeface(@NonNull Paint p, @Nullable Typeface tf) {
    // A null typeface leaves the paint untouched, so the surrounding font stays in effect.
    if (tf == null) return;
    int oldStyle;
    Typeface old = p.getTypeface();
    oldStyle = old == null ? 0 : old.getStyle();
    // Style bits that the old font had but the new one lacks are faked. Example: an old bold
    // italic font (3) and a new bold font (1) give 3 & ~1 = 2, so only italic is faked by skewing.
    int fake = oldStyle & ~tf.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      p.setFakeBoldText(true);
    }
    if ((fake & Typeface.ITALIC) != 0) {
      p.setTextSkewX(-0.25f);
    }
    p.setTypeface(tf);
  }
}
