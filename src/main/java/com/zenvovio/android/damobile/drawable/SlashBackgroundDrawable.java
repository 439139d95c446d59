/*
 * Paints the whole canvas in one colour, then draws a right triangle anchored at the top-left
 * corner in a second colour. The triangle's size comes from the width alone. The path is built in
 * onBoundsChange. draw logs an error and paints nothing while the path or either paint is still
 * null. Alpha and colour filter calls are ignored.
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
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.Graphics;

/**
 * A background drawable shaped like a slash
 */
public class SlashBackgroundDrawable extends Drawable {

    private Paint backgroundPaint;
    private Paint slashPaint;

    private Path path;

    public static SlashBackgroundDrawable create(Context ctx) {
        // The first argument becomes the slash colour and the second the background, matching the
        // constructor's parameter order.
        return new SlashBackgroundDrawable(
                ctx.getResources().getColor(R.color.lightgrey_background),
                ctx.getResources().getColor(R.color.cardview_dark_background)
            );
    }

    private SlashBackgroundDrawable(int slashColor, int backgroundColor) {
        // backgroundPaint needs no style or anti-aliasing because it is only used with drawPaint,
        // which fills the whole clip.
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        slashPaint = new Paint();
        slashPaint.setColor(slashColor);
        slashPaint.setStyle(Paint.Style.FILL);
        slashPaint.setAntiAlias(true);

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The triangle's horizontal leg is 70% of the width. For a width of 400, max = 280.
        int max = (int) (bounds.width() * 0.7f);
        Point tl = new Point(0,0);
        Point tr = new Point(max, 0);
        // The vertical leg is 1.8807265 times max, so a width of 400 gives bl.y = (int) 526.6 =
        // 526. This can exceed the bounds' height, and the canvas clips it.
        Point bl = new Point(0, (int) (1.8807265f * max));
        path = Graphics.createPolygonPath(tl, tr, bl);
    }

    @Override
    public void setAlpha(int alpha) {
        ; // Do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ; // Do nothing
    }

    @Override
    public int getOpacity() {
        // Reported as opaque because drawPaint covers every pixel before the triangle is drawn.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void draw(Canvas canvas) {
        // path stays null until onBoundsChange runs, so an early draw only logs.
        if (backgroundPaint == null || path == null || slashPaint == null) {
            Log.e("SlashBG", "Unexpected null drawable");
        } else {
            canvas.drawPaint(backgroundPaint);
            canvas.drawPath(path, slashPaint);
        }

    }

}
