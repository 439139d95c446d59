/*
 * Adapts a stream of pivot modules to a RecyclerView. It sends both holder creation and binding to
 * the deviation-preview gom from GomFactory, whatever the view type is.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.adapter.recyclerview.DAStateRecyclerViewAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;

class DeviationPivotAdapter extends DAStateRecyclerViewAdapter<PivotModuleInfo> {

    public DeviationPivotAdapter(Stream<PivotModuleInfo> stream) {
        super(stream);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return GomFactory.getGom(GomType.DEVIATION_PREVIEW).createViewHolder(parent.getContext(), parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The stream item at this position goes to the same gom type that created the holder, so
        // creation and binding stay paired.
        PivotModuleInfo moduleInfo = this.getStream().get(position);
        GomFactory.getGom(GomType.DEVIATION_PREVIEW).bindViewHolder(holder.itemView.getContext(), moduleInfo, holder);
    }
}
