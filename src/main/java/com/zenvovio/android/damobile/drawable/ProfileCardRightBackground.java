/*
 * Fills an anti-aliased quadrilateral in the profile card colour over the right part of the
 * bounds, with a slanted left edge. It mirrors the left card shape. onBoundsChange rebuilds the
 * path, draw only fills it, and alpha and colour filter calls are ignored.
 */
package com.zenvovio.android.damobile.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.Graphics;

public class ProfileCardRightBackground extends Drawable {
    private Paint paint;
    private Path path;

    public static ProfileCardRightBackground create(Context ctx) {
        return new ProfileCardRightBackground(
                ctx.getResources().getColor(R.color.profile_card_bg)
        );
    }

    private ProfileCardRightBackground(int backgroundColor) {
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Point tr = new Point((bounds.width()), 0);
        // The top edge starts at 56.25% of the width. For a width of 400, tl.x = 225.
        Point tl = new Point((int) (bounds.width() * 0.5625f), 0);
        // the left edge is slanted by the slash ratio
        Point bl = new Point((int) (tl.x - (bounds.height() / 1.8807265f)), bounds.height());
        Point br = new Point(bounds.width(), bounds.height());
        // The outline runs along the top from right to left, down the slant, then along the bottom
        // to the right edge.
        path = Graphics.createPolygonPath(tr, tl, bl, br);
    }

    @Override
    public void setAlpha(int alpha) {
        ;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
