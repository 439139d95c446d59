package com.zenvovio.android.damobile.util;

import android.animation.ValueAnimator;
import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.viewpageindicator.DeviationTabIndicator;

/**
 * App bar behaviour for the deviation full view that limits when touches are intercepted.
 */
public class DeviationFullViewBehavior extends ProfileCardBehavior {

    public DeviationFullViewBehavior() {
        super();
    }

    public DeviationFullViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the app bar by offset pixels with an animation, as a nested scroll would: a positive
     * offset scrolls it up (collapses), a negative one down (expands). It stops where the bar's
     * scroll range ends.
     */
    public void animateOffset(final CoordinatorLayout parent, final AppBarLayout child, int offset) {
        int from = getTopAndBottomOffset();
        int to = Math.max(-child.getTotalScrollRange(), Math.min(0, from - offset));
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dy = getTopAndBottomOffset() - (Integer) animation.getAnimatedValue();
                if (dy > 0) {
                    onNestedPreScroll(parent, child, child, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
                } else if (dy < 0) {
                    onNestedScroll(parent, child, child, 0, 0, 0, dy, ViewCompat.TYPE_TOUCH, new int[2]);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // If either view is absent, the base behaviour handles every touch.
        DeviationTabIndicator tabIndicator = (DeviationTabIndicator) child.findViewById(R.id.tabIndicator);
        View titleView = child.findViewById(R.id.title);
        if (tabIndicator != null && titleView != null) {
            // don't intercept while the tab indicator animates, or for touches on the title view outside the tab indicator
            if (tabIndicator.isAnimated()) {
                return false;
            } else if (parent.isPointInChildBounds(tabIndicator, (int) ev.getX(), (int) ev.getY())) {
                // The tab indicator is checked before the title view, so a touch inside both goes
                // to the base behaviour.
                return super.onInterceptTouchEvent(parent, child, ev);
            } else if (parent.isPointInChildBounds(titleView, (int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
