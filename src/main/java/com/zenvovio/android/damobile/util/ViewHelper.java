package com.zenvovio.android.damobile.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Small helpers for setting up views.
 */
public class ViewHelper {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is null or empty.
     */
    public static void setTextOrHide(TextView view, CharSequence text) {
        setTextOrHide(view, text, View.GONE, View.VISIBLE);
    }

    /**
     * Shows the text and gives the view shownVisibility, or gives it hiddenVisibility when the
     * text is null or empty.
     */
    public static void setTextOrHide(TextView view, CharSequence text, int hiddenVisibility, int shownVisibility) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(hiddenVisibility);
        } else {
            view.setText(text);
            view.setVisibility(shownVisibility);
        }
    }

    /**
     * Sets the text; null clears it.
     */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text == null ? "" : text);
    }

    public static void setPaddingTop(View view, int paddingTop) {
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    /**
     * Makes the view take (or stop taking) taps and focus, so that when it is laid over other
     * views they don't get its taps.
     */
    public static void configureView(View view, boolean clickable) {
        view.setClickable(clickable);
        view.setFocusable(clickable);
    }
}
