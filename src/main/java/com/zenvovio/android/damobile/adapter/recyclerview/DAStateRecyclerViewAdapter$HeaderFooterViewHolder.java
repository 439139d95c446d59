package com.zenvovio.android.damobile.adapter.recyclerview;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.widget.FrameLayout;

/**
 * Holder whose item view is the FrameLayout that receives a header, footer or state view.
 */
public class DAStateRecyclerViewAdapter$HeaderFooterViewHolder extends RecyclerView$ViewHolder {

    FrameLayout container;

    public DAStateRecyclerViewAdapter$HeaderFooterViewHolder(FrameLayout itemView) {
        super(itemView);
        container = itemView;
    }
}
