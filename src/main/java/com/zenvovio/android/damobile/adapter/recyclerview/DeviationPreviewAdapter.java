/*
 * Shows DeviationTorpedoPreviewItem entries, using the DEVIATION_PREVIEW Gom from GomFactory for
 * every row, both when creating and when binding holders. Without a view-type override, every row
 * is treated alike and viewType is ignored when holders are created.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.DeviationTorpedoPreviewItem;
import com.zenvovio.android.damobile.view.gom.Gom;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;

public class DeviationPreviewAdapter extends DAStateRecyclerViewAdapter<DeviationTorpedoPreviewItem> {

    public DeviationPreviewAdapter(Stream<DeviationTorpedoPreviewItem> stream) {
        super(stream);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return GomFactory.getGom(GomType.DEVIATION_PREVIEW).createViewHolder(parent.getContext(), parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Context context = view.getContext();

        // Reads the inherited stream field directly rather than calling getStream().
        DeviationTorpedoPreviewItem item = stream.get(position);

        Gom g = GomFactory.getGom(GomType.DEVIATION_PREVIEW);

        g.bindViewHolder(context, item, holder);
    }
}
