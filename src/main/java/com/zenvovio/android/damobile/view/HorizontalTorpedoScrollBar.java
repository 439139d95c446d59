/*
 * Draws a horizontal track with a thumb whose position follows scroll progress through a sequence
 * of positions. A caller reports each scroll step through onScroll, which adds up the horizontal
 * distance, works out a target thumb x and starts a short animator from the previous target. Each
 * animated value is stored and triggers a redraw. onDraw sizes the thumb from maxPosition and
 * keeps it inside the track, so setMaxPosition should be called before scrolling begins.
 */
package com.zenvovio.android.damobile.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenvovio.android.damobile.R;

public class HorizontalTorpedoScrollBar extends View {

    private static final String DEBUG_TAG = "scroll&shit";

    private Paint trackPaint;
    private Paint thumbPaint;
    private int maxPosition = 1;
    private int scrollPosition;
    private int totalScrollX;
    private float targetBarPosition;
    private float startBarPosition;
    @SuppressWarnings("FieldCanBeLocal")
    private float barPosition;

    public HorizontalTorpedoScrollBar(Context context) {
        super(context);
        initPaints();
    }

    public HorizontalTorpedoScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HorizontalTorpedoScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public void setMaxPosition(int maxPosition) {
        // Clamped to at least 1 so the divisor Math.min(maxPosition, 15) in onDraw is never zero.
        this.maxPosition = Math.max(maxPosition, 1);
        invalidate();
    }

    public int getMaxPosition() {
        return maxPosition;
    }

    private void initPaints() {
        scrollPosition = 0;
        targetBarPosition = 0;
        startBarPosition = 0;
        totalScrollX = 0;

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(5f);
        trackPaint.setColor(getResources().getColor(R.color.tc_tertiary));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(7f);
        thumbPaint.setColor(getResources().getColor(R.color.tc_primary));
    }

    public void onScroll(int currentScrollX, int deviationPosition, int lastScrollX) {
        Log.d(DEBUG_TAG, "newPosition : " + deviationPosition + " / maxPosition : " + maxPosition);
        totalScrollX += lastScrollX;
        // The bracketed quotient is integer division; for example width 1000, totalScrollX 500,
        // deviationPosition 1 and maxPosition 10 give 10 * 1500 = 15000.
        float torpedoTotalScreens = maxPosition * ((getWidth() + totalScrollX) / Math.max(1, deviationPosition));
        Log.d(DEBUG_TAG, "torpedoLastScrollX : " + lastScrollX);
        Log.d(DEBUG_TAG, "torpedoTotalScrollx : " + totalScrollX);
        scrollPosition = deviationPosition;

        // Scrolling back to or before the start resets both the thumb and the position to zero,
        // while reaching the last position pins the target to the right edge.
        if (totalScrollX <= 0 || currentScrollX == 0) {
            targetBarPosition = 0;
            scrollPosition = 0;
        } else if (deviationPosition >= maxPosition) {
            targetBarPosition = getWidth();
        } else {
            // Moves the target by lastScrollX divided by torpedoTotalScreens / width; with the
            // numbers above, 500 / 15 moves it about 33.3 pixels.
            targetBarPosition += lastScrollX / (torpedoTotalScreens / getWidth());
        }

        animateBar();
        // Recorded after the animator starts, so the next call animates from where this one ends.
        startBarPosition = targetBarPosition;
    }

    private void animateBar() {
        // The animator passes each animated value to setBarPositionStep.
        ValueAnimator barAnimator = ValueAnimator.ofFloat(startBarPosition, targetBarPosition);
        barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBarPositionStep((Float) animation.getAnimatedValue());
            }
        });
        barAnimator.setDuration(100);
        barAnimator.start();
    }

    private void setBarPositionStep(float barPositionStep) {
        barPosition = barPositionStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division happens before widening to float: width 1000 with maxPosition 10 gives
        // 100, and any maxPosition over 15 gives 1000 / 15 = 66.
        float barWidth = getWidth() / Math.min(maxPosition, 15);

        // Draw track
        canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, trackPaint);

        // Draw bar
        float clampedBarPosition = Math.max(0, Math.min(getWidth() - barWidth, barPosition));
        float barEndPosition = Math.min(getWidth(), clampedBarPosition + barWidth);
        canvas.drawLine(clampedBarPosition, getHeight() / 2, barEndPosition, getHeight() / 2, thumbPaint);
    }

}
