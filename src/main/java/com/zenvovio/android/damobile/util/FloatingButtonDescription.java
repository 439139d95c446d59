package com.zenvovio.android.damobile.util;

import android.view.View;

import java.io.Serializable;

/**
 * The floating bottom button of a screen: its text and what a tap does. It travels in fragment
 * arguments, so the click listener given must be Serializable too.
 */
public class FloatingButtonDescription implements Serializable {
    private final String text;
    private final View.OnClickListener onClickListener;

    public FloatingButtonDescription(String text, View.OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
