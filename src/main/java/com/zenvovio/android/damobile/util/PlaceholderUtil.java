package com.zenvovio.android.damobile.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

/**
 * Placeholders shown in place of content that can't be shown (a deleted status, an unavailable
 * item): a centred line of text.
 */
public class PlaceholderUtil {

    public static TextView createPlaceholder(LayoutInflater inflater, int textResId) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setText(textResId);
        placeholder.setGravity(Gravity.CENTER);
        int padding = Graphics.dpToPx(inflater.getContext(), 16);
        placeholder.setPadding(padding, padding, padding, padding);
        return placeholder;
    }
}
