/*
 * Text span that draws its text in a fixed color without an underline and hands clicks to a
 * View.OnClickListener.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvovio.android.damobile.R;

public class DAClickableSpan extends ClickableSpan {

    int color;
    View.OnClickListener listener;

    /**
     * Takes the color as a resolved ARGB int, not a resource id.
     */
    public DAClickableSpan(int color, View.OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    public DAClickableSpan(Context context, View.OnClickListener listener) {
        this.color = context.getResources().getColor(R.color.primary);
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        // Turns off the underline a ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        this.listener.onClick(widget);
    }
}
