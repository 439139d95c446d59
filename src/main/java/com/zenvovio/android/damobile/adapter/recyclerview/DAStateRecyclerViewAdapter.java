/*
 * Exposes a Stream's items as the content section of a HeaderFooterRecyclerViewAdapter, with
 * caller-supplied header views, footer views, and an optional state view that takes footer slot 0.
 * loadedCount is the number of stream items announced to RecyclerView; notifyNewItems moves it up
 * to the stream size and reports the inserted range. Header and footer rows are empty
 * FrameLayouts; the stored view is moved into one at bind time and removed again on recycle, so it
 * never keeps two parents. If a notification throws, a full notifyDataSetChanged is posted through
 * a Handler instead.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.adapter.HeaderFooterRecyclerViewAdapter;
import com.zenvovio.android.damobile.stream.Stream;

import java.util.ArrayList;

public abstract class DAStateRecyclerViewAdapter<T> extends HeaderFooterRecyclerViewAdapter {

    // Optional view shown as the first footer, before the other footer views.
    private View stateView;

    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    /**
     * Number of stream items already reported to RecyclerView; getStreamItemCount returns this
     * count, not stream.size().
     */
    protected int loadedCount = 0;

    protected final Stream<T> stream;

    public DAStateRecyclerViewAdapter(Stream<T> stream) {
        this.stream = stream;
        // Any items already in the stream are announced at once, for example 20 items give
        // loadedCount 20.
        notifyNewItems();
    }

    public void notifyNewItems() {
        if (stream != null && loadedCount < stream.size()) {
            // For example, with 20 items announced and 35 in the stream, the range starts at 20
            // and covers 15 items.
            int added = stream.size() - loadedCount;
            int oldCount = loadedCount;

            loadedCount = stream.size();

            try {
                notifyContentItemRangeInserted(oldCount, added);
            } catch (Exception ex) {
                new Handler().post(() -> notifyDataSetChanged());
            }
        }
    }

    public boolean isEmptyAndReset() {
        boolean isEmpty = false;

        if (stream != null) {
            // A mismatch between the stream and the announced count triggers a full reset, which
            // clears the stream; emptiness is then judged on the stream's size after that.
            if (stream.size() != loadedCount) {
                reset();
            }

            if (stream.size() == 0) {
                loadedCount = 0;
                isEmpty = true;
            }
        }

        return isEmpty;
    }

    public void addHeaderView(View item) {
        headerViews.add(item);

        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public void clearHeaderViews() {
        headerViews.clear();
        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public void clearFooterViews() {
        // The count is read before clearing because it includes both footerViews and the state
        // view.
        int oldFooterCount = getFooterCount();

        try {
            notifyFooterItemRangeRemoved(0, oldFooterCount);
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }

        footerViews.clear();
        stateView = null;
    }

    public void addFooterView(View item) {
        footerViews.add(item);

        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public void reset() {
        loadedCount = 0;

        stream.clear();

        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public void setStateView(View stateView) {
        try {
            // whether a state view is currently shown.
            boolean doesFrom = this.stateView != null;

            // whether a state view should be shown from now on.
            boolean doesTo = stateView != null;

            // Replacing a state view updates slot 0. Removing notifies before nulling the field.
            // Adding sets the field first, so getFooterCount already includes the new slot when
            // the insert is reported.
            if (doesFrom && doesTo) {
                this.stateView = stateView;
                notifyFooterItemChanged(0);
            } else if (doesFrom) {
                notifyFooterItemRemoved(0);
                this.stateView = null;
            } else if (doesTo) {
                this.stateView = stateView;
                notifyFooterItemInserted(0);
            }
        } catch (Exception ex) {
            new Handler().post(() -> notifyDataSetChanged());
        }
    }

    public void removeStateView() {
        if (this.stateView != null) {
            try {
                notifyFooterItemRemoved(0);
            } catch (Exception ex) {
                new Handler().post(() -> notifyDataSetChanged());
            }
        }

        this.stateView = null;
    }

    public Stream<T> getStream() {
        return stream;
    }

    @Override
    public int getHeaderCount() {
        return headerViews.size();
    }

    @Override
    public int getFooterCount() {
        // For example, two footer views plus a state view give three footer rows.
        return footerViews.size() + (stateView == null ? 0 : 1);
    }

    @Override
    public int getStreamItemCount() {
        return loadedCount;
    }

    private DAStateRecyclerViewAdapter$HeaderFooterViewHolder createHeaderFooterHolder(Context context) {
        FrameLayout container = new FrameLayout(context);
        // Full width and wrap-content height, so the row takes the height of whichever view is
        // placed inside it.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return new DAStateRecyclerViewAdapter$HeaderFooterViewHolder(container);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderFooterHolder(parent.getContext());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return createHeaderFooterHolder(parent.getContext());
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (headerViews != null && position < headerViews.size()) {
            View header = headerViews.get(position);

            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere, for example to a holder that has not been recycled yet.
            if (header.getParent() != null) {
                Log.e("StateRecyclerView", "header view was not removed from parent.");
                ((ViewGroup) header.getParent()).removeView(header);
            }

            DAStateRecyclerViewAdapter$HeaderFooterViewHolder vh = (DAStateRecyclerViewAdapter$HeaderFooterViewHolder) holder;
            vh.container.removeAllViews();
            vh.container.addView(header);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Releases the moved view so that another holder can attach it later.
        if (holder instanceof DAStateRecyclerViewAdapter$HeaderFooterViewHolder) {
            DAStateRecyclerViewAdapter$HeaderFooterViewHolder vh = (DAStateRecyclerViewAdapter$HeaderFooterViewHolder) holder;
            vh.container.removeAllViews();
        }

        super.onViewRecycled(holder);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind when there is no state view and there are no footers.
        if (stateView == null && footerViews.isEmpty())
            return;

        boolean stateViewPresent = stateView != null;

        DAStateRecyclerViewAdapter$HeaderFooterViewHolder vh = ((DAStateRecyclerViewAdapter$HeaderFooterViewHolder) holder);
        vh.container.removeAllViews();

        // Slot 0 belongs to the state view whenever one is set.
        if (position == 0 && stateViewPresent) {
            if (stateView.getParent() != null) {
                Log.e("StateRecyclerView", "state view was not removed from parent.");
                ((ViewGroup) stateView.getParent()).removeView(stateView);
            }

            vh.container.addView(stateView);
            return;
        }

        // Shifts past the state view slot, so with a state view present, footer position 2 maps to
        // footerViews index 1.
        if (stateViewPresent)
            position--;

        if (footerViews.size() < position)
            return;

        View footer = footerViews.get(position);

        if (footer.getParent() != null) {
            Log.e("StateRecyclerView", "footer view was not removed from parent.");
            ((ViewGroup) footer.getParent()).removeView(footer);
        }

        vh.container.addView(footer);
    }
}
