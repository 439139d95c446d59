/*
 * Shows one RecyclerView list as three runs: header rows, then content rows, then footer rows.
 * Subclasses work only in positions inside a run. getItemCount asks for the three counts and
 * caches them. getItemViewType and onBindViewHolder use those cached counts to find an adapter
 * position's run and subtract the run's start. Each run's view types are shifted into their own
 * band, so onCreateViewHolder can route a type back to its run and strip the shift. The notify*
 * methods check a run position against a count and add the run's start before calling
 * RecyclerView's notify. Inserts read fresh counts from the subclass; changes, moves and removals
 * use the cached ones.
 */
package com.zenvovio.android.damobile.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are three runs: header rows, then content (stream) rows, then
 * footer rows. Subclasses give the count, view type, holder and binding of each run in the run's
 * own positions (0 is the first row of that run); the notify* methods take those positions too and
 * turn them into adapter positions.
 */
public abstract class HeaderFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each run's view types are kept below this count and shifted by its run's offset, so a view
     * type tells which run a holder is for.
     */
    private static final int VIEW_TYPE_MAX_COUNT = 1000;
    /**
     * Headers take types 0–999, footers 1000–1999 and content 2000–2999. For example, content type
     * 3 reaches RecyclerView as 2003.
     */
    private static final int HEADER_VIEW_TYPE_OFFSET = 0;
    private static final int FOOTER_VIEW_TYPE_OFFSET = HEADER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;
    private static final int CONTENT_VIEW_TYPE_OFFSET = FOOTER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;

    /**
     * These hold the counts from the last getItemCount call and stay 0 until RecyclerView first
     * asks for the count.
     */
    private int headerItemCount;
    private int contentItemCount;
    private int footerItemCount;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The band a type falls in picks the run, and subtracting the band's offset gives back the
        // subclass's own type: 1005 becomes footer type 5.
        if (viewType >= HEADER_VIEW_TYPE_OFFSET && viewType < HEADER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT) {
            return onCreateHeaderViewHolder(parent, viewType - HEADER_VIEW_TYPE_OFFSET);
        } else if (viewType >= FOOTER_VIEW_TYPE_OFFSET && viewType < FOOTER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT) {
            return onCreateFooterViewHolder(parent, viewType - FOOTER_VIEW_TYPE_OFFSET);
        } else if (viewType >= CONTENT_VIEW_TYPE_OFFSET && viewType < CONTENT_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT) {
            return onCreateItemViewHolder(parent, viewType - CONTENT_VIEW_TYPE_OFFSET);
        }
        // getItemViewType only returns values in the three bands, so this is reached only for a
        // type that adapter never produced.
        throw new IllegalStateException("Unknown view type " + viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind the header, content or footer row with its position inside its own run
        if (headerItemCount > 0 && position < headerItemCount) {
            onBindHeaderViewHolder(holder, position);
        } else if (contentItemCount > 0 && position - headerItemCount < contentItemCount) {
            onBindItemViewHolder(holder, position - headerItemCount);
        } else {
            // With 2 headers and 5 content rows, adapter position 7 is not below 2 and 7 − 2 = 5
            // is not below 5, so it binds footer 7 − 2 − 5 = 0. Position 4 binds content row 2.
            onBindFooterViewHolder(holder, position - headerItemCount - contentItemCount);
        }
    }

    @Override
    public final int getItemCount() {
        // The counts are cached here: the notify* methods convert positions with them
        headerItemCount = getHeaderCount();
        contentItemCount = getStreamItemCount();
        footerItemCount = getFooterCount();
        // For example, 2 headers, 5 content rows and 1 footer give 8 rows, with the footer at
        // adapter position 7.
        return headerItemCount + contentItemCount + footerItemCount;
    }

    /**
     * The run is found from the cached counts, so this relies on getItemCount having been called
     * since the data last changed size.
     */
    @Override
    public final int getItemViewType(int position) {
        if (headerItemCount > 0 && position < headerItemCount) {
            return checkViewType(getHeaderItemViewType(position)) + HEADER_VIEW_TYPE_OFFSET;
        } else if (contentItemCount > 0 && position - headerItemCount < contentItemCount) {
            return checkViewType(getContentItemViewType(position - headerItemCount)) + CONTENT_VIEW_TYPE_OFFSET;
        } else {
            return checkViewType(getFooterItemViewType(position - headerItemCount - contentItemCount)) + FOOTER_VIEW_TYPE_OFFSET;
        }
    }

    /**
     * A subclass type of 1000 or more would spill into the next band; a header type of 1000 would
     * come back as footer type 0, so such types are rejected here.
     */
    private int checkViewType(int viewType) {
        if (viewType < 0 || viewType >= VIEW_TYPE_MAX_COUNT) {
            throw new IllegalStateException("viewType must be between 0 and " + VIEW_TYPE_MAX_COUNT);
        }
        return viewType;
    }

    /** The header row count. */
    protected abstract int getHeaderCount();

    /** The content (stream) row count. */
    protected abstract int getStreamItemCount();

    /** The footer row count. */
    protected abstract int getFooterCount();

    /** The view type of a header row (0 to 999). */
    protected int getHeaderItemViewType(int position) {
        // The 0 default gives each run a single view type; overriding subclasses must stay within
        // 0–999.
        return 0;
    }

    /** The view type of a content row (0 to 999). */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    /** The view type of a footer row (0 to 999). */
    protected int getFooterItemViewType(int position) {
        return 0;
    }

    /**
     * The create and bind hooks below get the subclass's own view type and the position inside the
     * run, never the shifted or adapter values.
     */
    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int contentViewType);

    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    // Headers

    public final void notifyHeaderItemInserted(int position) {
        // The inserted row is already in the subclass's data, so the check uses the new count:
        // with 3 headers after the insert, positions 0–2 pass.
        int newHeaderItemCount = getHeaderCount();
        checkPosition(position, newHeaderItemCount);
        notifyItemInserted(position);
    }

    public final void notifyHeaderItemRangeInserted(int positionStart, int itemCount) {
        int newHeaderItemCount = getHeaderCount();
        checkRange(positionStart, itemCount, newHeaderItemCount);
        // The range must end within the new count: positionStart + itemCount ≤ getHeaderCount().
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public final void notifyHeaderItemChanged(int position) {
        // Changes are checked against the cached count, since a change does not alter the run's
        // size.
        checkPosition(position, headerItemCount);
        notifyItemChanged(position);
    }

    public final void notifyHeaderItemRangeChanged(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, headerItemCount);
        notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Both ends of a move must lie inside the cached run, because a move keeps the count the same.
     */
    public final void notifyHeaderItemMoved(int fromPosition, int toPosition) {
        checkPosition(fromPosition, headerItemCount);
        checkPosition(toPosition, headerItemCount);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The cached count dates from the last getItemCount, so it still includes the row being
     * removed until RecyclerView asks for the count again.
     */
    public final void notifyHeaderItemRemoved(int position) {
        checkPosition(position, headerItemCount);
        notifyItemRemoved(position);
    }

    public final void notifyHeaderItemRangeRemoved(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, headerItemCount);
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    // Content

    public final void notifyContentItemInserted(int position) {
        int newHeaderItemCount = getHeaderCount();
        int newContentItemCount = getStreamItemCount();
        checkPosition(position, newContentItemCount);
        // The content run starts after the headers. With 2 headers, content position 0 is adapter
        // position 2, so fresh counts are read in case the headers have changed too.
        notifyItemInserted(position + newHeaderItemCount);
    }

    public final void notifyContentItemRangeInserted(int positionStart, int itemCount) {
        int newHeaderItemCount = getHeaderCount();
        int newContentItemCount = getStreamItemCount();
        checkRange(positionStart, itemCount, newContentItemCount);
        notifyItemRangeInserted(positionStart + newHeaderItemCount, itemCount);
    }

    public final void notifyContentItemChanged(int position) {
        checkPosition(position, contentItemCount);
        // Adds the cached header count, the same offset getItemViewType and onBindViewHolder use
        // for this row.
        notifyItemChanged(position + headerItemCount);
    }

    public final void notifyContentItemRangeChanged(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, contentItemCount);
        notifyItemRangeChanged(positionStart + headerItemCount, itemCount);
    }

    public final void notifyContentItemMoved(int fromPosition, int toPosition) {
        checkPosition(fromPosition, contentItemCount);
        checkPosition(toPosition, contentItemCount);
        notifyItemMoved(fromPosition + headerItemCount, toPosition + headerItemCount);
    }

    public final void notifyContentItemRemoved(int position) {
        checkPosition(position, contentItemCount);
        notifyItemRemoved(position + headerItemCount);
    }

    public final void notifyContentItemRangeRemoved(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, contentItemCount);
        notifyItemRangeRemoved(positionStart + headerItemCount, itemCount);
    }

    // Footers

    public final void notifyFooterItemInserted(int position) {
        int newHeaderItemCount = getHeaderCount();
        int newContentItemCount = getStreamItemCount();
        int newFooterItemCount = getFooterCount();
        checkPosition(position, newFooterItemCount);
        // A new footer's adapter position follows every header and content row: footer 1 with 2
        // headers and 5 content rows is 1 + 2 + 5 = 8.
        notifyItemInserted(position + newHeaderItemCount + newContentItemCount);
    }

    public final void notifyFooterItemRangeInserted(int positionStart, int itemCount) {
        int newHeaderItemCount = getHeaderCount();
        int newContentItemCount = getStreamItemCount();
        int newFooterItemCount = getFooterCount();
        checkRange(positionStart, itemCount, newFooterItemCount);
        notifyItemRangeInserted(positionStart + newHeaderItemCount + newContentItemCount, itemCount);
    }

    public final void notifyFooterItemChanged(int position) {
        checkPosition(position, footerItemCount);
        // The offsets come from the cached header and content counts, matching where
        // onBindViewHolder placed the footer rows.
        notifyItemChanged(position + headerItemCount + contentItemCount);
    }

    public final void notifyFooterItemRangeChanged(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, footerItemCount);
        notifyItemRangeChanged(positionStart + headerItemCount + contentItemCount, itemCount);
    }

    public final void notifyFooterItemMoved(int fromPosition, int toPosition) {
        checkPosition(fromPosition, footerItemCount);
        checkPosition(toPosition, footerItemCount);
        notifyItemMoved(fromPosition + headerItemCount + contentItemCount, toPosition + headerItemCount + contentItemCount);
    }

    public final void notifyFooterItemRemoved(int position) {
        checkPosition(position, footerItemCount);
        notifyItemRemoved(position + headerItemCount + contentItemCount);
    }

    public final void notifyFooterItemRangeRemoved(int positionStart, int itemCount) {
        checkRange(positionStart, itemCount, footerItemCount);
        notifyItemRangeRemoved(positionStart + headerItemCount + contentItemCount, itemCount);
    }

    /**
     * A valid position satisfies 0 ≤ position < count; a run of 0 rows rejects every position.
     */
    private static void checkPosition(int position, int count) {
        if (position < 0 || position >= count) {
            throw new IndexOutOfBoundsException("The given position " + position + " is not within the run of " + count + " rows");
        }
    }

    /**
     * The range must fit in the run. With count 5, start 3 with 2 rows passes, while start 4 with
     * 2 rows throws. An empty range starting at 5 also passes.
     */
    private static void checkRange(int positionStart, int itemCount, int count) {
        if (positionStart < 0 || itemCount < 0 || positionStart + itemCount > count) {
            throw new IndexOutOfBoundsException("The given range [" + positionStart + " - "
                    + (positionStart + itemCount - 1) + "] is not within the run of " + count + " rows");
        }
    }
}
