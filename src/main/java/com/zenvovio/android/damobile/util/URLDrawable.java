package com.zenvovio.android.damobile.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable that delegates drawing to a wrapped drawable and draws nothing
 * while no drawable has been set.
 */
public class URLDrawable extends BitmapDrawable {
    protected Drawable wrappedDrawable;

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a drawable is set, and the inherited bitmap is never drawn.
        if(wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }
}
