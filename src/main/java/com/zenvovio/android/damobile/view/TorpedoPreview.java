/*
 * Shows a fixed number of rows from a DeviationTorpedoAdapter as plain children of a vertical
 * LinearLayout, with no list or scrolling. It reads the same attributes as the grid, plus a title,
 * long-press flag and background color. As a Stream.Notifiable, setAdapter shows an empty
 * placeholder, starts reading the stream with this view as callback, or builds the rows;
 * onDataChanged runs setAdapter again with the stored adapter. A ViewState records the current
 * placeholder state, and a placeholder is only rebuilt when no view tagged with that state is
 * present.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DeviationTorpedoAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.Graphics;

public class TorpedoPreview extends LinearLayout implements Stream.Notifiable {

    private String title;
    private final int rowHeight;
    private final int borderSize;
    private final int maxColumns;
    private final int rowLimit;
    /**
     * A value of 0, the default, means no background is applied.
     */
    private final int backgroundColor;
    private final boolean hasLongPressBehavior;
    private DeviationTorpedoAdapter adapter;

    /**
     * Holds the current placeholder state and the error details; reset replaces it with a fresh
     * one.
     */
    private ViewState state = new ViewState();

    public TorpedoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TorpedoGrid, 0, 0);
        try {
            title = a.getString(R.styleable.TorpedoGrid_torpedo_title);
            rowHeight = a.getLayoutDimension(R.styleable.TorpedoGrid_lane_height, 100);
            borderSize = a.getLayoutDimension(R.styleable.TorpedoGrid_border_size, 4);
            maxColumns = a.getInt(R.styleable.TorpedoGrid_max_columns, 2);
            rowLimit = a.getInt(R.styleable.TorpedoGrid_row_limit, 2);
            hasLongPressBehavior = a.getBoolean(R.styleable.TorpedoGrid_long_press, false);
            backgroundColor = a.getColor(R.styleable.TorpedoGrid_torpedo_background, 0);
        } finally {
            a.recycle();
        }

        setOrientation(VERTICAL);
    }

    /**
     * Leaves adapter null; setAdapter must be called again before onDataChanged or
     * openGallery.
     */
    public void reset() {
        this.removeAllViews();
        // Clears any background color applied by setAdapter or centerView.
        this.setBackgroundColor(0);
        this.state = new ViewState();
        this.adapter = null;
    }

    public void setAdapter(DeviationTorpedoAdapter adapter) {
        this.adapter = adapter;


        // isEmpty is checked before size, so a stream whose isEmpty is true shows the empty view
        // and never starts a read.
        if (adapter.getDeviationStream().isEmpty()) {
            onEmpty();
        } else if (adapter.getDeviationStream().size() == 0) {
            onLoadStart();
            // This view is passed as the Notifiable, so the read reports back through onEmpty,
            // onError or onDataChanged.
            adapter.getDeviationStream().read(getContext(), this, true);
        } else {
            adapter.notifyDataSetChanged();
            this.removeAllViews();
            // The count comes from the adapter's row limit, not this view's rowLimit attribute.
            // With a limit of 2, rows 0 and 1 are built fresh with no recycled view and no parent.
            int totalSize = adapter.getRowLimit();
            for (int i = 0; i < totalSize; i++) {
                addView(adapter.getView(i, null, null));
            }
            if (backgroundColor != 0)
                this.setBackgroundColor(backgroundColor);
        }
    }

    //region Setters + Getters

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public int getRowLimit() {
        return rowLimit;
    }

    public boolean isHasLongPressBehavior() {
        return hasLongPressBehavior;
    }

    //endregion

    public void openGallery() {
        adapter.openGallery();
    }

    //region Notifiable

    @Override
    public void onDataChanged() {
        setAdapter(adapter);
    }


    @Override
    public void onEmpty() {
        // The state is updated even when the empty view is already shown.
        state.setState(ViewState.State.EMPTY);
        if (this.findViewWithTag(ViewState.State.EMPTY) == null) {
            this.removeAllViews();
            addView(centerView(ViewState.Helper.getEmptyView((Activity) getContext(), null, this, state)));
        }
    }

    @Override
    public void onLoadStart() {
        state.setState(ViewState.State.LOADING);
        if (this.findViewWithTag(ViewState.State.LOADING) == null) {
            this.removeAllViews();
            addView(centerView(ViewState.Helper.getLoadingView((Activity) getContext(), null, this)));
        }
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String msg) {
        // The error type and message are put in a Bundle stored under ERROR in the state, which is
        // passed to getErrorView.
        state.setState(ViewState.State.ERROR);
        if (this.findViewWithTag(ViewState.State.ERROR) == null) {
            this.removeAllViews();
            Bundle errorBundle = new Bundle();
            errorBundle.putSerializable("state_error", errorType);
            errorBundle.putString("state_msg", msg);
            state.putBundle(ViewState.State.ERROR, errorBundle);
            addView(centerView(ViewState.Helper.getErrorView((Activity) getContext(), null, this, state)));
        }
    }

    private View centerView(View v) {
        // Expects the view to already carry LinearLayout.LayoutParams; the height is set to 200
        // dp, while the padding is 8 raw pixels.
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.height = Graphics.dpToPx(getContext(), 200);
        v.setLayoutParams(params);
        v.setPadding(8, 8, 8, 8);
        // Placeholders get the configured background too, just like loaded rows.
        if (backgroundColor != 0)
            this.setBackgroundColor(backgroundColor);
        return v;
    }

    //endregion

}
