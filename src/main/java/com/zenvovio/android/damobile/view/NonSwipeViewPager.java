package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages can be changed by swiping only while swiping is enabled; setCurrentItem
 * always works. Swiping starts disabled.
 */
public class NonSwipeViewPager extends ViewPager {

    private boolean disableSwipe = true;

    public NonSwipeViewPager(Context context) {
        super(context);
    }

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableSwipe(boolean disableSwipe) {
        this.disableSwipe = disableSwipe;
    }

    public boolean isSwipeDisabled() {
        return disableSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !disableSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disableSwipe && super.onTouchEvent(event);
    }
}
