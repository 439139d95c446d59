/*
 * Draws one dot per page of the bound ViewPager's adapter and fills the dot of the current page.
 * setViewPager registers the view as a page change listener, reads the starting page and asks for
 * a new layout, because the width depends on the page count. onPageSelected updates currentPage
 * and redraws. Every pager callback is passed on to the optional listener. With no pager or
 * adapter, the count is 0 and nothing is drawn.
 */
package com.zenvovio.android.damobile.view.viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenvovio.android.damobile.R;

/**
 * A row of dots, one per profile card, the current card's dot filled. The row is centered, or laid
 * against the right edge after setRight(true).
 */
public class UserProfileCardIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3 dp and gap 6 dp: at density 2 that is a 6 px radius and a 12 px gap between dots.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Changes only in setViewPager and onPageSelected; scrolling between pages does not move the
     * filled dot.
     */
    private int currentPage;
    private boolean right;

    public UserProfileCardIndicator(Context context) {
        this(context, null);
    }

    public UserProfileCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.profile_card_indicator_fill));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(getResources().getColor(R.color.profile_card_indicator_stroke));
    }

    public void setRight(boolean right) {
        this.right = right;
        invalidate();
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // The pager's current item is read at binding, so the right dot is filled before any page
        // change.
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example at density 2 with 4 pages and no padding: 4 × 12 + 3 × 12 + 2 = 86 px wide. The
        // height is 12 + 2 = 14 px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        // resolveSize lets an exact spec from the parent win, and caps the size under an at-most
        // spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Example with a view 200 px wide, no padding and a row 84 px wide: centered, left is 58;
        // against the right edge, left is 116.
        float left = right
                ? getWidth() - getPaddingRight() - rowWidth
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot's center steps by one diameter plus a gap: at density 2, dot 1 is at left +
            // 6 + 18.
            float cx = left + radius + i * (2 * radius + gap);
            if (i == currentPage) {
                // The fill is drawn before the stroke, so the outline stays on top of the filled
                // dot.
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
