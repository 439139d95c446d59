/*
 * Fills an anti-aliased quadrilateral in the profile card colour over the left part of the bounds,
 * with a slanted right edge. onBoundsChange builds the path and draw only fills it, so each draw
 * uses the shape from the latest bounds. Alpha and colour filter calls have no effect.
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

public class ProfileCardLeftBackground extends Drawable {
    private Paint paint;
    private Path path;

    public static ProfileCardLeftBackground create(Context ctx) {
        return new ProfileCardLeftBackground(
                ctx.getResources().getColor(R.color.profile_card_bg)
        );
    }

    private ProfileCardLeftBackground(int backgroundColor) {
        paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Point tl = new Point(0, 0);
        Point bl = new Point(0, bounds.height());
        // The bottom edge ends at 45% of the width, measured from 0 rather than bounds.left. For
        // bounds of 400x188 that gives br.x = 180.
        Point br = new Point((int) (bounds.width() * 0.45f), bounds.height());
        // the right edge is slanted by the slash ratio
        Point tr = new Point((int) (br.x + (bounds.height() / 1.8807265f)), 0);
        // The points go round the outline in order: down the left edge, along the bottom, up the
        // slant, then back along the top.
        path = Graphics.createPolygonPath(tl, bl, br, tr);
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
