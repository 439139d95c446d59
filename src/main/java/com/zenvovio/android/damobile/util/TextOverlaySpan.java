package com.zenvovio.android.damobile.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws a second text under the spanned text at the same origin, each in its own colour. The width
 * is measured from the spanned range only.
 */
public class TextOverlaySpan extends ReplacementSpan
{

    public TextOverlaySpan(CharSequence charsequence, Integer integer, Integer integer1)
    {
        text = charsequence;
        overlayColor = integer;
        textColor = integer1;
    }

    /**
     * A null colour draws with the paint's current colour. Otherwise the shared Paint's colour is
     * restored afterwards so later text keeps its colour.
     */
    private static void drawSegment(Canvas canvas, float f, int i, Paint paint, CharSequence charsequence, int j, int k, Integer integer)
    {
        if (integer != null)
        {
            int l = paint.getColor();
            paint.setColor(integer.intValue());
            canvas.drawText(charsequence, j, k, f, i, paint);
            paint.setColor(l);
            return;
        } else
        {
            canvas.drawText(charsequence, j, k, f, i, paint);
            return;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence charsequence, int i, int j, float f, int k, int l, int i1, Paint paint)
    {
        // A range that is exactly one ellipsis character is drawn plain, with no overlay.
        if ("\u2026".equals(charsequence.subSequence(i, j).toString()))
        {
            Integer integer = null;
            drawSegment(canvas, f, l, paint, charsequence, i, j, integer);
        } else
        {
            // The overlay is drawn first so the spanned text lands on top of it.
            drawSegment(canvas, f, l, paint, text, 0, text.length(), overlayColor);
            drawSegment(canvas, f, l, paint, charsequence, i, j, textColor);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence charsequence, int i, int j, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        // Copying the paint's metrics keeps the line height equal to that of unspanned text.
        if (fontmetricsint != null)
        {
            android.graphics.Paint.FontMetricsInt fontmetricsint1 = paint.getFontMetricsInt();
            fontmetricsint.ascent = fontmetricsint1.ascent;
            fontmetricsint.bottom = fontmetricsint1.bottom;
            fontmetricsint.descent = fontmetricsint1.descent;
            fontmetricsint.top = fontmetricsint1.top;
            fontmetricsint.leading = fontmetricsint1.leading;
        }
        return (int)paint.measureText(charsequence, i, j);
    }

    private CharSequence text;
    private Integer textColor;
    private Integer overlayColor;
}
