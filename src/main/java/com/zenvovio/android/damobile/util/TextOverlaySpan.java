/*
 * A ReplacementSpan that draws an overlay string at the same origin as the spanned text, each in
 * its own optional colour, while reserving only the width of the spanned text. UserDisplay uses it
 * to stack a symbol glyph on top of a badge glyph.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class TextOverlaySpan extends ReplacementSpan
{

    public TextOverlaySpan(CharSequence overlayText, Integer overlayColor, Integer textColor)
    {
        this.overlayText = overlayText;
        this.overlayColor = overlayColor;
        this.textColor = textColor;
    }

    /**
     * A null colour draws with the paint's current colour; otherwise the colour is swapped in and
     * then restored, because the Paint is shared with the rest of the line.
     */
    private static void drawSegment(Canvas canvas, float x, int y, Paint paint, CharSequence text, int start, int end, Integer color)
    {
        if (color != null)
        {
            int previousColor = paint.getColor();
            paint.setColor(color.intValue());
            canvas.drawText(text, start, end, x, y, paint);
            paint.setColor(previousColor);
            return;
        } else
        {
            canvas.drawText(text, start, end, x, y, paint);
            return;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // When the spanned range is only an ellipsis character, that character alone is drawn,
        // with no overlay and no colour change.
        if ("\u2026".equals(text.subSequence(start, end).toString()))
        {
            drawSegment(canvas, x, y, paint, text, start, end, null);
        } else
        {
            // The overlay is drawn first, so the spanned text is painted over it.
            drawSegment(canvas, x, y, paint, overlayText, 0, overlayText.length(), overlayColor);
            drawSegment(canvas, x, y, paint, text, start, end, textColor);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, android.graphics.Paint.FontMetricsInt fm)
    {
        // fm is null when only the width is wanted; copying the paint's metrics keeps the line
        // height as it would be without the span.
        if (fm != null)
        {
            android.graphics.Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            fm.ascent = paintMetrics.ascent;
            fm.bottom = paintMetrics.bottom;
            fm.descent = paintMetrics.descent;
            fm.top = paintMetrics.top;
            fm.leading = paintMetrics.leading;
        }
        // Width comes from the spanned text only; the overlay's width is not measured.
        return (int)paint.measureText(text, start, end);
    }

    private CharSequence overlayText;
    private Integer textColor;
    private Integer overlayColor;
}
