/*
 * Fills a slot with a bare 100 by 100 pixel View and binds nothing, so no tap, long-press or fave
 * handling is attached.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomType;

public class PlaceholderGom extends DeviationGom<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        View v = new View(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(v) {};
    }

    /**
     * Does not call super, so DeviationGom's listeners are never attached to these items.
     */
    @Override
    public void bind(
            Context context,
            DeviationDescription item,
            RecyclerView.ViewHolder viewHolder,
            boolean showBottomBar
    ) {

    }

    @Override
    public GomType getType() {
        return GomType.DEVIATION_PLACEHOLDER;
    }
}
