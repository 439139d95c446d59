/*
 * Wraps a frame layout with a favourite-icon overlay that it inflates itself and keeps drawn above
 * its other children. It shows or hides that icon either at once or with a 300 ms fade. Every
 * constructor appends the overlay, each onLayout pass brings it back to the front, and
 * setFaveVisible drives the icon inside it through the view's property animator.
 */
package com.zenvovio.android.damobile.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.animation.SimpleAnimatorListener;

public class DAFaveView extends FrameLayout {

    public DAFaveView(Context context) {
        super(context);
        inflateFaveLayout(context);
    }

    public DAFaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateFaveLayout(context);
    }

    public DAFaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateFaveLayout(context);
    }

    public void inflateFaveLayout(Context context) {
        // Inflates without attaching, then appends at the end of the child list; children added
        // after construction, such as those declared in XML, would cover it until onLayout
        // reorders them.
        addView(LayoutInflater.from(context).inflate(R.layout.view_fave, this, false), getChildCount());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so the overlay stays on top even when children are added or
        // reordered later.
        findViewById(R.id.view_fave_layout).bringToFront();
    }

    public void setFaveVisible(boolean isVisible, boolean shouldAnimate) {
        final View view = findViewById(R.id.view_fave_icon);

        if (isVisible) {
            // Clearing the listener before cancelling stops a running fade-out's end callback from
            // firing on cancel and setting the icon back to GONE.
            view.animate().setListener(null).cancel();
            view.setAlpha(1f);
            view.setVisibility(VISIBLE);

            if (shouldAnimate) {
                // The opacity set above is overridden here so the fade-in starts from fully
                // transparent.
                view.setAlpha(0.0f);
                view.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                invalidate();
                            }
                        });
            }
        } else {
            if (shouldAnimate) {
                // Forces a visible, fully opaque start so the fade-out always runs from 1 to 0,
                // even if the icon was hidden before.
                view.setVisibility(VISIBLE);
                view.setAlpha(1f);
                view.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setVisibility(GONE);

                                invalidate();
                            }
                        });
            } else {
                view.setVisibility(GONE);
            }
        }
    }

}
