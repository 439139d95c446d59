/*
 * Extends RecyclerView to lay items out on a TorpedoLayoutManager grid with 40 spans across the
 * fixed dimension, gives each adapter position a span size, and passes adapter change
 * notifications to the layout manager. On each scroll, its listener reads the visible positions
 * and does four things: it fires a tracking event when the first visible item reaches the pending
 * offset, asks for more items near the end, relays positions to an optional callback, and posts
 * bus events when the vertical scroll direction flips. onSizeChanged works out the span count
 * along the scrolling dimension from the view's aspect ratio, then activates the adapter.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnSignificantScrollEvent;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$ScrollEventHelper;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil$EventLabelBuilder;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.EndlessScrollOptions;

public class TorpedoRecyclerView extends RecyclerView {

    /**
     * Receives the first and last visible adapter positions and the horizontal delta after each
     * scroll that passes the endless-options check.
     */
    public static abstract class OnScrollCallback {

        public abstract void onScrolled(int firstVisibleItem, int lastVisibleItem, int dx);

    }

    public static class TorpedoScrollListener extends RecyclerView.OnScrollListener {

        final TorpedoRecyclerView recyclerView;

        /**
         * Holds the flag of the last posted event, starting true. An event is posted only when
         * movement goes against it, so posts alternate: forward movement posts false first, then
         * backward movement posts true.
         */
        private boolean scrollingDown = true;
        /**
         * Stays null until the first vertical scroll callback, which only records the position and
         * compares nothing.
         */
        private Integer lastPosition = null;

        public TorpedoScrollListener(TorpedoRecyclerView recyclerView) {

            super();

            this.recyclerView = recyclerView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // nothing to do here
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {

            // Without endless options every step below is skipped, including tracking, the scroll
            // callback and direction events, so setEndlessScroll must be called first.
            if (null == recyclerView.endlessOptions) {
                return;
            }

            // The cast relies on the TorpedoLayoutManager installed in setUp still being in place.
            TorpedoLayoutManager layoutManager = (TorpedoLayoutManager) recyclerView
                    .getLayoutManager();

            // Counts the attached child views, which together with the first visible position
            // gives the number of items left after the visible block.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // Tracking
            if (null != recyclerView.scrollEventHelper
                    && null != recyclerView.trackOffset
                    && firstVisibleItem >= recyclerView.trackOffset) {
                // Reached only when the first visible position is at or past the pending offset.
                // Each offset is tracked once, because trackOffset moves on to the helper's next
                // value right after.
                String trackLabel;

                // get label
                if (recyclerView.vertical) {
                    trackLabel = "scroll_down";

                } else {
                    trackLabel = "swipe_horizontal";
                }

                // get offset
                String offset = String.valueOf(recyclerView.trackOffset);

                // Once next() returns null, trackOffset stays null and no later scroll tracks. For
                // example, if the helper yields 10 then null, reaching position 10 sends the label
                // "10+".
                recyclerView.trackOffset = recyclerView.scrollEventHelper
                        .next();

                if (null == recyclerView.trackOffset) {
                    // In case last offset tracked is x, this marks as x+
                    offset += "+";
                }

                TrackerUtil$EventLabelBuilder labelBuilder = new TrackerUtil$EventLabelBuilder();
                if (null != recyclerView.torpedoType) {
                    labelBuilder.addPair("Feedtype", recyclerView.torpedoType);
                }
                labelBuilder.addPair("offset", offset);

                if (null != recyclerView.category) {
                    // The view's context is cast to Activity, so the view must be created with an
                    // Activity context or this throws ClassCastException.
                    TrackerUtil.trackCategoryLabeledEvent((Activity) recyclerView.getContext(),
                            recyclerView.category, trackLabel, labelBuilder.build());
                } else {
                    TrackerUtil.trackLabeledEvent((Activity) recyclerView.getContext(), trackLabel,
                            labelBuilder.build());
                }
            }

            // For example, with 100 items, first visible 85 and 10 visible, 5 remain; a threshold
            // of 5 or more triggers loading. This runs on every scroll callback while inside the
            // threshold, so onLoadMore can be called repeatedly.
            if (totalItemCount - (firstVisibleItem + visibleItemCount) <= recyclerView.endlessOptions
                    .getThreshold()) {
                recyclerView.endlessOptions.getListener().onLoadMore();
            }

            if (null != recyclerView.scrollCallback) {
                recyclerView.scrollCallback.onScrolled(firstVisibleItem, lastVisibleItem,
                        dx);
            }


            // Direction events come only from vertical scrolling; in horizontal mode lastPosition
            // is never set.
            if (recyclerView.vertical) {

                if (null == lastPosition) {
                    lastPosition = firstVisibleItem;
                } else {
                    if (scrollingDown && firstVisibleItem > lastPosition) {
                        postSignificantScroll(new
                                BusStation$OnSignificantScrollEvent(false));

                    } else if (!scrollingDown && firstVisibleItem < lastPosition) {
                        postSignificantScroll(new
                                BusStation$OnSignificantScrollEvent(true));

                    }

                    // Updated on every call, so each comparison is against the previous callback's
                    // first visible position.
                    lastPosition = firstVisibleItem;
                }

            }

        }

        /**
         * Records the event's flag before posting, so the next post needs movement the other way.
         */
        private void postSignificantScroll(BusStation$OnSignificantScrollEvent event) {
            scrollingDown = event.significant;
            BusStation.getBus().post(event);
        }

    }

    /**
     * Registered on each adapter in setAdapter and removed from the previous one, so only the
     * current adapter drives the layout manager's item hooks.
     */
    private final
    @NonNull
    AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getLayoutManager().onItemsChanged(TorpedoRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            getLayoutManager()
                    .onItemsAdded(TorpedoRecyclerView.this, positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            getLayoutManager()
                    .onItemsRemoved(TorpedoRecyclerView.this, positionStart, itemCount);
        }
    };

    /**
     * Fields are package-private so TorpedoScrollListener can read them directly.
     */
    OnScrollCallback scrollCallback;

    EndlessScrollOptions endlessOptions;

    String torpedoType;

    EventKeys$Category category;
    TrackerUtil$ScrollEventHelper scrollEventHelper;
    /**
     * First visible position at which the next tracking event fires; null turns tracking off.
     */
    Integer trackOffset;

    boolean vertical = true;

    /**
     * Span count along the scrolling dimension; it stays 0 until the first size change.
     */
    private int dim2Span;
    /**
     * Width when vertical, height when horizontal; dim2ScreenHeight holds the other side.
     */
    private int dim1ScreenHeight;
    private int dim2ScreenHeight;

    public TorpedoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUp(context);
    }

    public TorpedoRecyclerView(Context context) {
        super(context);

        setUp(context);
    }

    public TorpedoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUp(context);
    }

    private void setUp(Context context) {

        // Shared by all constructors, so every instance starts vertical with 40 spans, the value
        // getDim1Span returns.
        setOnScrollListener(new TorpedoScrollListener(this));

        setLayoutManager(new TorpedoLayoutManager(context, 40,
                GridLayoutManager.VERTICAL));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("twoview", "sizes changed ow/oh => w/h | " + oldw + "/" + oldh + " => " + w + "/" + h);

        // Scales the 40 fixed spans by the aspect ratio and truncates. For example, vertical at
        // 1080x1920 gives 1920/1080 × 40 ≈ 71.1, so 71. It uses the orientation in effect at this
        // size change.
        dim2Span = Float
                .valueOf((vertical ? h / (float) w : w / (float) h) * getDim1Span()).intValue();

        dim1ScreenHeight = vertical ? w : h;
        dim2ScreenHeight = vertical ? h : w;

        Log.d("twoview", "dim1/dim2 : " + getDim1Span() + "/" + dim2Span);

        TorpedoAdapter adapter = getAdapter();
        // Activation runs on every size change, after the dimension fields are updated.
        if (null != adapter) {
            adapter.activate();
        }
    }

    public void setScrollCallback(OnScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setEndlessScroll(int threshold, EndlessScrollListener listener) {
        endlessOptions = new EndlessScrollOptions(threshold, listener);
    }

    @Override
    public TorpedoAdapter getAdapter() {
        return (TorpedoAdapter) super.getAdapter();
    }

    /**
     * Requires an adapter to be set, otherwise getAdapter() returns null and this throws.
     */
    public Stream getDeviationStream() {
        return getAdapter().getStream();
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // Unregistering before the swap keeps the old adapter's changes from reaching the layout
        // manager.
        Adapter oldAdapter = getAdapter();
        if (null != oldAdapter) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        super.setAdapter(adapter);

        final TorpedoLayoutManager layoutManager = ((TorpedoLayoutManager) getLayoutManager());

        // Replaced on every call. Any non-null adapter passed in must be a TorpedoAdapter, since
        // it is cast both here and below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                TorpedoAdapter adapter = getAdapter();
                if (null == adapter) {
                    // With no adapter, every position gets span 0.
                    return 0;
                }

                int span;

                // Headers and trailing positions span the whole row, and stream positions use
                // their thumb's width. For example, with 2 headers and 10 stream items, positions
                // 0–1 and 12 onward are full width, and positions 2–11 map to thumbs 0–9.
                if (position < adapter.getHeaderCount()) {
                    span = layoutManager.getSpanCount();

                } else if (position >= adapter.getHeaderCount() + adapter.getStreamItemCount()) {
                    span = layoutManager.getSpanCount();

                } else {

                    Torpedo.TorpedoThumb thumb = adapter.getThumb(position - adapter.getHeaderCount());
                    // A missing thumb gives span 0.
                    span = null != thumb ? thumb.width : 0;
                }

                return span;
            }
        });

        if (null != adapter) {
            // Registers before notifyDeviationsAdded, so the layout manager hears about the
            // initial items.
            adapter.registerAdapterDataObserver(adapterDataObserver);
            ((TorpedoAdapter) adapter).notifyDeviationsAdded();
        }
    }

    public int getDim1Span() {
        return 40;
    }

    public int getDim2Span() {
        return dim2Span;
    }

    public int getDim1ScreenHeight() {
        return dim1ScreenHeight;
    }

    public int getDim2ScreenHeight() {
        return dim2ScreenHeight;
    }

    public void setTorpedoType(String torpedoType) {
        this.torpedoType = torpedoType;
    }

    public void setCategory(EventKeys$Category category) {
        this.category = category;
    }

    public void setScrollEventHelper(TrackerUtil$ScrollEventHelper scrollEventHelper) {
        this.scrollEventHelper = scrollEventHelper;
        // Takes the first offset at once, so tracking is armed before any scroll. A null helper
        // throws here.
        this.trackOffset = this.scrollEventHelper.next();
    }

    public void setOrientation(int orientation) {

        // Updates both the flag and the layout manager, but dim2Span and the screen sizes keep
        // their old orientation until the next size change.
        this.vertical = GridLayoutManager.VERTICAL == orientation;

        ((GridLayoutManager) getLayoutManager()).setOrientation(orientation);
    }

    public boolean isVertical() {
        return vertical;
    }
}
