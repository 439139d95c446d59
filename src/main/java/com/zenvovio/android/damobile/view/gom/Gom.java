package com.zenvovio.android.damobile.view.gom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and fills the RecyclerView row for one kind of item. GomFactory keeps one instance per
 * GomType, so an implementation holds no per-row state.
 *
 * @param <DATA>        the item a row shows
 * @param <VIEW_HOLDER> the row's view holder
 */
public interface Gom<DATA, VIEW_HOLDER extends RecyclerView.ViewHolder> {

    /** The type of the rows this gom makes; adapters use its ordinal as the view type. */
    GomType getType();

    /** Inflates a row for the parent list, not attached to it. */
    VIEW_HOLDER createViewHolder(Context context, ViewGroup parent);

    /** Fills a row made by createViewHolder with the item. */
    void bindViewHolder(Context context, DATA item, VIEW_HOLDER viewHolder);
}
