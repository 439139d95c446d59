/*
 * Span that draws its own replacement text over a range of a line, with separate optional colors
 * for the replacement and for the original characters. A range holding only the ellipsis character
 * is drawn plainly. The space the span takes comes from the original range, not from the
 * replacement.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class EllipsisSpan extends ReplacementSpan {

  private CharSequence text;
  private Integer textColor;
  private Integer ellipsisColor;

  public EllipsisSpan(CharSequence text, Integer textColor, Integer ellipsisColor) {
    super();
    this.text = text;
    this.textColor = textColor;
    this.ellipsisColor = ellipsisColor;
  }

  /**
   * A null color draws with the paint as it is. Otherwise the paint's original color is restored
   * afterwards, so the change does not carry over to later drawing with this Paint.
   */
  private static void drawTextColored(Canvas canvas, float x, int y, Paint paint, CharSequence text, int start, int end, Integer color) {
    if (color == null) {
      canvas.drawText(text, start, end, x, y, paint);
    } else {
      int originalColor = paint.getColor();
      paint.setColor(color);
      canvas.drawText(text, start, end, x, y, paint);
      paint.setColor(originalColor);
    }
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    final CharSequence span = text.subSequence(start, end);
    // A range holding only "…" is drawn in the paint's current color, and both custom colors are
    // skipped.
    if ("\u2026".equals(span.toString())) {
      drawTextColored(canvas, x, y, paint, text, start, end, null);
      return;
    }

    // Both draws start at the same x, so the original range is painted over the replacement text.
    drawTextColored(canvas, x, y, paint, this.text, 0, this.text.length(), textColor);
    drawTextColored(canvas, x, y, paint, text, start, end, ellipsisColor);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    if (fm != null) {
      // Copies the paint's own font metrics into fm, so the span gives the line the same height as
      // unspanned text.
      Paint.FontMetricsInt tempFm = paint.getFontMetricsInt();
      fm.ascent = tempFm.ascent;
      fm.bottom = tempFm.bottom;
      fm.descent = tempFm.descent;
      fm.top = tempFm.top;
      fm.leading = tempFm.leading;
    }
    return (int) paint.measureText(text, start, end);
  }
}
