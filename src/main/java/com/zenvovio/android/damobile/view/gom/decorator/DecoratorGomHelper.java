package com.zenvovio.android.damobile.view.gom.decorator;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ListIterator;

/**
 * Builds and binds chains of decorator holders in the order given to the constructor.
 */
public class DecoratorGomHelper {
    /**
     * One gom instance per type, shared by every helper and created on first use. The map is not
     * synchronized.
     */
    static final private HashMap<DecoratorType, DecoratorGom> gomCache = new HashMap<>();

    /**
     * Helper method to traverse the wrapped holders of a ViewHolder and grab the actual root holder
     *
     * @param viewHolder the view holder to unwrap
     * @return the root of the view holders inside this view holder
     */
    public static RecyclerView.ViewHolder unwrapViewHolder(DecoratorViewHolder viewHolder) {
        RecyclerView.ViewHolder wrapped = viewHolder.getWrappedHolder();
        // Recurses until it reaches a holder that is not a decorator. That holder is returned even
        // if it is null.
        return (wrapped instanceof DecoratorViewHolder) ? unwrapViewHolder((DecoratorViewHolder) wrapped) : wrapped;
    }

    /**
     * Returns an instance of the Gom for the given type
     *
     * @param type the DecoratorType to fetch the Gom for
     * @return the DecoratorGom instance for the given type
     */
    static private DecoratorGom getGom(DecoratorType type) {
        if (!gomCache.containsKey(type)) {
            // Each DecoratorType must have a case here. Otherwise get returns null and the caller
            // fails with a NullPointerException.
            switch (type) {
                case WATCH_RECOMMENDATION:
                    gomCache.put(type, new WatchRecoDecoratorGom());
                    break;
                case DAILY_DEVIATION_INFO:
                    gomCache.put(type, new DailyDeviationInfoDecoratorGom());
                    break;
                case DEVIATION_BOTTOM_BAR:
                    gomCache.put(type, new DeviationBottomBarDecoratorGom());
                    break;
            }
        }
        return gomCache.get(type);
    }

    private ArrayList<DecoratorType> decoratorTypes = new ArrayList<>();

    /**
     * Order matters: the first type wraps the target directly and the last type becomes the
     * outermost holder.
     */
    public DecoratorGomHelper(DecoratorType... types) {
        decoratorTypes.addAll(Arrays.asList(types));
    }

    /**
     * Given a ViewHolder, will return a new ViewHolder wrapped in all the decorators defined by the current DecoratorGomHelper instance
     *
     * @param context              the context for which we will inflate the necessary decorator views
     * @param parent               the ViewGroup parent of the new view holder
     * @param targetViewHolder     the view holder to wrap in the decorators
     * @return a DecoratorViewHolder instance whose View and root ViewHolder will be the results of the entire decorator chain that got applied
     */
    public RecyclerView.ViewHolder inflateDecorators(Context context, ViewGroup parent, RecyclerView.ViewHolder targetViewHolder) {
        RecyclerView.ViewHolder lastViewHolder = targetViewHolder;
        // With types (A, B) the result is B's holder around A's holder around the target.
        for (DecoratorType type : decoratorTypes) {
            lastViewHolder = getGom(type).createViewHolder(context, parent, lastViewHolder);
        }
        return lastViewHolder;
    }

    /**
     * Given a ViewHolder and payload data, will bind all the necessary views of the decorators added to the viewholder
     *
     * @param context    the context for which we will inflate the necessary decorator views
     * @param viewHolder the view holder to fill with data based on the declared decorators
     * @param data       the data object to use when filling out the views in the decorators. may not be accepted by all decorators, in which case it's ignored
     */
    public void bindDecorators(Context context, DecoratorViewHolder viewHolder, Object data) {
        // Walks the types backwards because the holder passed in is the outermost one, made by the
        // last type.
        ListIterator iterator = decoratorTypes.listIterator(decoratorTypes.size());
        DecoratorViewHolder holder = viewHolder;
        while (iterator.hasPrevious()) {
            DecoratorGom gom = DecoratorGomHelper.getGom((DecoratorType) iterator.previous());

            // data must not be null. A gom whose data class does not match is skipped, and the
            // walk still moves past its holder, so each gom gets the layer that it made.
            if (gom.getDataClass().isAssignableFrom(data.getClass())) {
                gom.bind(context, holder, data);
            }

            if (holder.getWrappedHolder() instanceof DecoratorViewHolder) {
                holder = (DecoratorViewHolder) holder.getWrappedHolder();
            } else {
                // Stops once the wrapped holder is not a decorator, so any earlier types are
                // not bound.
                break;
            }
        }
    }
}
