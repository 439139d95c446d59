/*
 * Wraps a TorpedoRecyclerView in a DASwipeRefreshLayout inside a FrameLayout, inflating both from
 * a layout resource and binding them with ButterKnife during construction. The refreshable flag
 * comes from the TorpedoGrid styleable attribute or from setRefreshable. It turns the pull gesture
 * on or off, and it also decides how touches are routed. When refreshing is off, the recycler view
 * handles events directly and ancestors are told not to intercept them. Pull gestures go to an
 * optional RefreshListener, and adapter and stream lookups are handed to the recycler view.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.DASwipeRefreshLayout;
import com.zenvovio.android.damobile.view.RefreshListener;

/**
 * Torpedo grid with SwipeRefreshLayout
 */
public class TorpedoLayout extends FrameLayout {
    /** Views ------------------------------------------------------------- */
    @Bind(R.id.layout_refresh)
    DASwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.layout_torpedo_recycler_view)
    TorpedoRecyclerView recyclerView;

    /** Variables --------------------------------------------------------- */
    private boolean refreshable;

    /** Listeners --------------------------------------------------------- */
    RefreshListener refreshListener;

    /**
     * Reads no attributes, so refreshable stays false and the pull gesture starts disabled.
     */
    public TorpedoLayout(Context context) {
        super(context);
        initView(context);
    }

    public TorpedoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be loaded before initView so that setEnabled there sees the XML value of
        // refreshable.
        loadAttributes(context, attrs);
        initView(context);
    }

    public TorpedoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initView(context);
    }

    /**
     * Get all the custom attributes.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // With no default style attribute or resource, only the XML attributes and the theme
        // supply values, and a missing refreshable attribute gives false.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TorpedoGrid,
                0, 0);

        try {
            refreshable = styledAttributes.getBoolean(R.styleable.TorpedoGrid_refreshable, false);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Initialize the layout.
     */
    private void initView(Context context) {
        // Inflating attaches the children to this layout, and it must come before the bind call,
        // which looks those children up.
        inflate(context, R.layout.view_torpedo_layout, this);
        ButterKnife.bind(this);

        swipeRefreshLayout.setEnabled(refreshable);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull can happen before any listener is set, so a missing listener just ignores
                // it.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setEnabled(refreshable);
        }
    }

    public void setIsRefreshing(boolean isRefreshing) {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    public void setIsFromDeepLink(boolean deepLink) {
        // Does nothing when no adapter is set yet, so call this after the adapter exists.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().setCloseOnError(deepLink);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setProgressViewOffset(int offset) {
        if (this.swipeRefreshLayout != null) {
            // The start becomes offset and the end moves down by the same amount, keeping the old
            // gap. For example, with a current end of 64 and an offset of 100, the new range is
            // 100 to 164, and a second call with 100 would give 100 to 264.
            this.swipeRefreshLayout.setProgressViewOffset(false, offset, offset + this.swipeRefreshLayout.getProgressViewEndOffset());
        }
    }

    public void stopRefreshing() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public TorpedoAdapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public Stream getDeviationStream() {
        return recyclerView.getDeviationStream();
    }

    /**
     * Disallow the parent ScrollViews to intercept any touch events if SwipeRefreshLayout is disabled
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When refreshable, normal handling lets the swipe container take the gesture. Otherwise
        // the recycler view decides, and a true result also blocks ancestor interception.
        return refreshable ? super.onInterceptTouchEvent(ev) : disallowParentIntercept(recyclerView.onInterceptTouchEvent(ev));
    }

    /**
     * Disallow the parent ScrollViews to intercept any touch events if SwipeRefreshLayout is disabled
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return refreshable ? super.onTouchEvent(ev) : disallowParentIntercept(recyclerView.onTouchEvent(ev));
    }

    /**
     * Asks the parent to stop intercepting only when res is true, never clears that request here,
     * and passes res through unchanged.
     */
    private boolean disallowParentIntercept(boolean res) {
        if (res) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return res;
    }
}
