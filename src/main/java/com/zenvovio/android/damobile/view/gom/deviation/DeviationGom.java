/*
 * Base for the gom types that show one deviation in a RecyclerView view holder. Subclasses fill
 * their own views and then call bind here, which attaches a long-press menu built from the
 * deviation and a tap handler that opens the full view on the item's stream at the item's
 * position. bindViewHolder routes through bind with the bottom bar shown. Subclasses read the
 * fixed size set through setFixedSize, and the menu listener is held weakly and attached to each
 * item bound while it is still reachable.
 */
package com.zenvovio.android.damobile.view.gom.deviation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.ProcessListener;
import com.zenvovio.android.damobile.util.ScreenFlowManager;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.damobile.view.LongPressItem$onSimpleTapListener;
import com.zenvovio.android.damobile.view.gom.Gom;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

import java.lang.ref.WeakReference;
import com.zenvovio.android.damobile.fragment.DeviationFullViewFragment$InstanceBuilder;

/**
 * @param <VIEW_HOLDER> The type of view holder that will be created for a Deviation
 */
public abstract class DeviationGom<VIEW_HOLDER extends RecyclerView.ViewHolder>
                implements Gom<DeviationDescription, VIEW_HOLDER> {

    /**
     * Zero means unset; image subclasses treat the size as fixed only when both this and
     * fixedHeight are non-zero.
     */
    protected int fixedWidth;

    /**
     * Zero means no fixed height.
     */
    protected int fixedHeight;

    /**
     * Held weakly so this gom does not keep the listener alive; null until setMenuListener is
     * called.
     */
    private WeakReference<ProcessListener> menuListener;

    @Override
    public void bindViewHolder(
                    Context context,
                    DeviationDescription item,
                    VIEW_HOLDER viewHolder
    ) {
        // bindViewHolder (the Gom entry point) always shows the bottom bar.
        bind(context, item, viewHolder, true);
    }

    /**
     * Returns before attaching anything if the context is dead or is not an Activity, so such a
     * holder gets no tap or long-press handling. showBottomBar is not read here; only subclasses
     * use it.
     */
    public void bind(
                    final Context context,
                    DeviationDescription item,
                    final VIEW_HOLDER viewHolder,
                    boolean showBottomBar
    ) {
        if (DVNTContextUtils.isContextDead(context)) { return; }
        // The Activity is needed both to build the menu buttons and to replace fragments on tap.
        if (!(context instanceof Activity)) { return; }

        final Activity activity = (Activity) context;

        // The stream and position are captured at bind time, so a tap opens the stream as cached
        // when the item was bound.
        final Stream stream = StreamCacher.get(item.getLoader());
        final int position     = item.getPosition();
        final DVNTDeviation deviation = item.getDeviation();

        // Long press to show extra options
        LongPressItem longPressItem = LongPressItem.attach(
                        viewHolder.itemView,
                        DeviationUtils.createMenuButtons(activity, deviation)
        );

        // Stuff to do if the user taps on the Deviation
        longPressItem.setSimpleTapListener(new LongPressItem$onSimpleTapListener() {
            // The stream's saved index and the fragment's stream index both get the same position,
            // so both point at the tapped item.
            @Override
            public void onSimpleTap() {
                // Ignore taps once the activity is gone
                if (DVNTContextUtils.isContextDead(activity)) { return; }

                // We need to tell the stream that we're looking at something specific
                stream.setSavedIndex(position);

                // Report analytics
                TrackerUtil.trackEvent(activity, "tap_deviation");

                // Start detail view
                DeviationFullViewFragment$InstanceBuilder builder = new DeviationFullViewFragment$InstanceBuilder();
                // The fragment tag joins a fixed prefix with the loader's cache key, so each
                // stream gets its own tag.
                Fragment fragment = builder
                                .setStream(stream)
                                .setStreamIndex(position)
                                .build();

                // Show the full view with the stream and the correct position attached
                ScreenFlowManager.replaceFragment(
                                activity,
                                fragment,
                                "deviation_fullview_stream" + stream.getLoader().getCacheKey()
                );
            }
        });

        // Both checks are needed: the field stays null until setMenuListener runs, and the
        // listener may have been collected since.
        if (menuListener != null) {
            if (menuListener.get() != null)
                longPressItem.setProcessMenuListener(menuListener.get());
        }

    }

    /**
     * Passing zero for either side makes the image subclasses size and pick images as if no fixed
     * size were set.
     */
    public void setFixedSize(int width, int height) {
        this.fixedWidth  = width;
        this.fixedHeight = height;
    }

    /**
     * Only items bound after this call get the new listener; views that are already bound keep the
     * one they had.
     */
    public void setMenuListener(ProcessListener listener) {
        this.menuListener = new WeakReference<>(listener);
    }

}
