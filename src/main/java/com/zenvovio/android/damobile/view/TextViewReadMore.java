/*
 * After each layout, if the last visible line is ellipsized, the text is cut to that line's
 * visible part, trimmed one character at a time until the reserved label width fits, and given a
 * trailing "...". onDraw then paints the "Read more" label at the right edge on the last line's
 * baseline. setText forces a new layout, and trimmedText lets onLayout recognise its own trimmed
 * text and keep the result.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DisplayUtils;

import androidx.core.content.res.ResourcesCompat;

/**
 * This textview shows text truncated with an ellipsis and draws a 'read more' label when text is clipped.
 */
public class TextViewReadMore extends AppCompatTextView {
    private String readMoreText = "Read more";
    /**
     * Only measured, to get the width kept free at the end of the last line for the dots, spaces
     * and label.
     */
    private String ellipsizedLabel = "..." + "    " + readMoreText;

    private boolean truncated;
    private String trimmedText;
    private int readMoreBaseline;
    private int readMoreWidth;
    private int ellipsisWidth;
    private Rect textBounds = new Rect();
    private Paint readMorePaint;

    public TextViewReadMore(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    private void initPaint(Context context) {
        //initialize paint
        readMorePaint = new Paint(getPaint());
        readMorePaint.setTypeface(ResourcesCompat.getFont(context, R.font.devious_sans_regular));
        readMorePaint.setColor(ContextCompat.getColor(context, R.color.activity_feed_grey));
        readMorePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_medium_small));

        //measure width of text
        readMorePaint.getTextBounds(readMoreText, 0, readMoreText.length(), textBounds);
        // The label is drawn at the measured width minus this, so the extra 5 dp is a gap before
        // the right edge.
        readMoreWidth = textBounds.right - textBounds.left + DisplayUtils.dpToPx(5);
        readMorePaint.getTextBounds(ellipsizedLabel, 0, ellipsizedLabel.length(), textBounds);
        ellipsisWidth = textBounds.right - textBounds.left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (truncated) {
            //draw text
            canvas.drawText(readMoreText,
                    getMeasuredWidth() - readMoreWidth,
                    readMoreBaseline,
                    readMorePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Keep the result for text this view trimmed itself; otherwise reset, so an earlier
        // truncation never draws a stale label.
        if (trimmedText != null && trimmedText.contentEquals(getText())) return;
        truncated = false;
        Layout layout = getLayout();
        if (TextUtils.isEmpty(getText()) || layout == null) return;

        int line = layout.getLineCount() - 1;
        if (line < 0) {
            return;
        }

        //check if last line ellipsized
        int ellipsisCount = layout.getEllipsisCount(line);
        truncated = ellipsisCount > 0;
        if (!truncated) return;

        //set new text end
        int end = layout.getLineEnd(line);
        ellipsisCount = layout.getEllipsisCount(line);
        // The visible end is the line end less the ellipsized count; text of length 200 with 40
        // ellipsized characters is cut to 160.
        end = Math.min(end, getText().length() - ellipsisCount);
        int width = right - left;

        String before = getText().toString().substring(0, Math.max(0, end));
        setText(before);

        // Shrinks until the last line fits: with width 1000 and ellipsisWidth 250, it must be at
        // most 750 px wide.
        while (!TextUtils.isEmpty(before) &&
                layout != null
                        && layout.getLineWidth(layout.getLineCount() - 1) > width - ellipsisWidth) {
            before = before.substring(0, before.length() - 1);
            setText(before);

            layout = getLayout();
        }

        trimmedText = before + "...";
        setText(trimmedText);

        //get baseline for extra text
        int baselineLine = layout == null ? line : layout.getLineCount() - 1;
        if (layout != null) {
            readMoreBaseline = layout.getLineBaseline(baselineLine);
        }
        // If trimming moved the text onto a different last line, the label is not drawn.
        if (baselineLine != line) {
            truncated = false;
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        requestLayout(); //force call to #onLayout method where text may be clipped
    }
}
