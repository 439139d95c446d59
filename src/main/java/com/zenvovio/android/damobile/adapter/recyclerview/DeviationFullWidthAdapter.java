/*
 * Shows deviations at full width, each wrapped in a bottom-bar decorator. The view type is the
 * ordinal of the deviation's Gom type, and creation maps that ordinal back to a Gom, sizes its
 * view and wraps it. Binding builds a DeviationDescription from the deviation, the stream's loader
 * and the position. It then binds the decorators and the unwrapped inner holder, forwarding the
 * showStats flag.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorGomHelper;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorViewHolder;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class DeviationFullWidthAdapter extends DAStateRecyclerViewAdapter<DVNTDeviation> implements DeviationUtils.ProcessMenuAddable {
    private DecoratorGomHelper decoratorHelper;
    /**
     * Fixed at construction and passed to every gom.bind call.
     */
    private boolean showStats;

    public DeviationFullWidthAdapter(Stream<DVNTDeviation> stream, boolean showStats) {
        super(stream);
        this.showStats = showStats;
        decoratorHelper = new DecoratorGomHelper(DecoratorType.DEVIATION_BOTTOM_BAR);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The ordinal is mapped back by GomType.getGomForOrdinal in onCreateStreamViewHolder, so
        // both must derive the Gom from the same deviation.
        return GomFactory.getDeviationGom(getStream().get(position)).getType().ordinal();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The Gom is recovered from the ordinal that getContentItemViewType produced.
        RecyclerView.ViewHolder vh = GomType.getGomForOrdinal(viewType).createViewHolder(parent.getContext(), parent);

        vh.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        // The wrapper returned here replaces vh; binding later unwraps it to reach the Gom's own
        // views.
        vh = decoratorHelper.inflateDecorators(parent.getContext(), parent, vh);
        return vh;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not DecoratorViewHolder are left unbound.
        if (holder instanceof DecoratorViewHolder) {
            DecoratorViewHolder decoratorHolder = (DecoratorViewHolder) holder;
            DVNTDeviation deviation = getStream().get(position);
            DeviationGom gom = com.zenvovio.android.damobile.view.gom.GomFactory.getDeviationGom(deviation);
            // A single description object feeds both the decorators and the Gom, so both see the
            // same deviation, loader and position.
            DeviationDescription descriptionItem = new DeviationDescription(deviation, getStream().getLoader(), position);
            
            decoratorHelper.bindDecorators(holder.itemView.getContext(), decoratorHolder, descriptionItem);
            
            gom.setMenuListener(DeviationUtils.createProcessMenuListener(DeviationFullWidthAdapter.this));
            // The inner holder is bound with showStats, after the decorators have been filled.
            gom.bind(holder.itemView.getContext(), descriptionItem, DecoratorGomHelper.unwrapViewHolder(decoratorHolder), showStats);
        }
    }
}
