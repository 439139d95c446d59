/*
 * Wraps the FrameLayout that DAStateRecyclerViewAdapter builds for each header or footer row;
 * binding moves the real view into container.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.widget.FrameLayout;

public class DAStateRecyclerViewAdapter$HeaderFooterViewHolder extends ViewHolder {

    FrameLayout container;

    public DAStateRecyclerViewAdapter$HeaderFooterViewHolder(FrameLayout itemView) {
        super(itemView);
        container = itemView;
    }
}
