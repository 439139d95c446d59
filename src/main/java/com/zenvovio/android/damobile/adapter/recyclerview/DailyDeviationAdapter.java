/*
 * Lists daily-deviation items, choosing a Gom for each item through GomFactory.getDailyItemGom and
 * using the Gom type's ordinal as the RecyclerView view type. Preview Goms create and bind their
 * own holder directly. Every other item's holder is wrapped by one shared DecoratorGomHelper with
 * a bottom bar and a daily-info decorator. Binding fills the decorators first, then binds the
 * unwrapped inner holder through the deviation's own Gom. The adapter passes itself to the
 * process-menu listener as a ProcessMenuAddable.
 */
package com.zenvovio.android.damobile.adapter.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.TodayDailyDeviationItem;
import com.zenvovio.android.damobile.view.gom.Gom;
import com.zenvovio.android.damobile.view.gom.GomFactory;
import com.zenvovio.android.damobile.view.gom.GomType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorGomHelper;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorType;
import com.zenvovio.android.damobile.view.gom.decorator.DecoratorViewHolder;
import com.zenvovio.android.damobile.view.gom.deviation.DeviationGom;
import com.zenvovio.android.damobile.view.gom.preview.DeviationPreviewGom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class DailyDeviationAdapter extends DAStateRecyclerViewAdapter<DailyDeviationItem> implements DeviationUtils.ProcessMenuAddable {
    /**
     * Built once in the constructor and used both to wrap holders when creating them and to fill
     * them when binding, so the decorator list given here governs both steps.
     */
    private DecoratorGomHelper decoratorHelper;

    public DailyDeviationAdapter(Stream<DailyDeviationItem> stream) {
        super(stream);
        decoratorHelper = new DecoratorGomHelper(DecoratorType.DEVIATION_BOTTOM_BAR, DecoratorType.DAILY_DEVIATION_INFO);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // The ordinal is mapped back by GomType.getGomForOrdinal in onCreateStreamViewHolder, so
        // both sides must use the same Gom lookup for an item.
        return GomFactory.getDailyItemGom(getStream().get(position)).getType().ordinal();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        Gom gom = GomType.getGomForOrdinal(viewType);

        if (gom instanceof DeviationPreviewGom) {
            vh = gom.createViewHolder(parent.getContext(), parent);
        } else {
            // Everything except previews gets wrapped in the decorators
            vh = gom.createViewHolder(parent.getContext(), parent);
            // Gives the inner view full width and content height before it is placed inside the
            // decorator wrapper.
            vh.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            // The wrapper returned here replaces vh and is the holder RecyclerView keeps, so
            // binding must unwrap it to reach the Gom's own views.
            vh = decoratorHelper.inflateDecorators(parent.getContext(), parent, vh);
        }

        return vh;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        DailyDeviationItem item = getStream().get(position);
        
        // Uses the same lookup as getContentItemViewType, so the branch taken here matches the
        // kind of holder created for this view type.
        Gom gom = GomFactory.getDailyItemGom(item);

        if (gom instanceof DeviationPreviewGom) {
            gom.bindViewHolder(context, item, holder);
        } else {
            // Non-preview items that are not TodayDailyDeviationItem, or whose holder is not a
            // DecoratorViewHolder, get no binding in this method; a null deviation is skipped the
            // same way.
            if (holder instanceof DecoratorViewHolder && item instanceof TodayDailyDeviationItem) {
                TodayDailyDeviationItem deviationItem = (TodayDailyDeviationItem) item;
                DecoratorViewHolder dVHolder = (DecoratorViewHolder) holder;
                
                DVNTDeviation deviation = deviationItem.getDeviation();
                
                if (deviation != null) {
                    // The inner view is bound through the Gom chosen for the deviation itself, not
                    // the Gom chosen for the daily item.
                    DeviationGom dGom = GomFactory.getDeviationGom(deviation);
                    dGom.setFixedSize(0, 0);
                    
                    // Decorators are bound on the outer holder with the whole item, before the
                    // inner holder is bound.
                    decoratorHelper.bindDecorators(context, dVHolder, deviationItem);

                    // A new listener is attached on every bind, tied to this adapter.
                    dGom.setMenuListener(DeviationUtils.createProcessMenuListener(DailyDeviationAdapter.this));
                    dGom.bindViewHolder(context, deviationItem, DecoratorGomHelper.unwrapViewHolder(dVHolder));
                }
            }
        }
    }
}
