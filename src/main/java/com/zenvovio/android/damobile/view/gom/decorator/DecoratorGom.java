package com.zenvovio.android.damobile.view.gom.decorator;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One decorator layer in a chain of view holders. Implementations are cached and shared per type,
 * so they should hold no per-item state.
 */
public interface DecoratorGom<VIEW_HOLDER extends DecoratorViewHolder, DATA_TYPE> {
    /**
     * Given the context, view holder and data, completely bind the necessary values to the created layout of the decorator
     */
    void bind(Context context, VIEW_HOLDER holder, DATA_TYPE data);

    /**
     * Given the context, parent link and the next view in the chain of view holders, this GOM has the opportunity to create the decorator's view
     */
    VIEW_HOLDER createViewHolder(Context context, ViewGroup parent, RecyclerView.ViewHolder viewHolder);

    /**
     * Returns the Class object for the data type accepted by the bind method of this Gom
     */
    Class<DATA_TYPE> getDataClass();
}
