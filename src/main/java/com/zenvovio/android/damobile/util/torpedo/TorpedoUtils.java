/*
 * Connects a Stream to a TorpedoLayout. TorpedoNotifiable holds the layout and an optional scroll
 * bar weakly, and on each stream event moves the layout's adapter between loading, empty, error
 * and normal states. It seals the adapter when the stream has nothing more, asks for another page
 * while the adapter is waiting, and sets the scroll bar's maximum and visibility.
 * TorpedoEndlessScrollListener answers onLoadMore by reading the stream with whatever notifiable
 * setNotifiable last stored, so that must be set before loading is triggered.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.damobile.view.HorizontalTorpedoScrollBar;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.ewok.TorpedoStreamEndlessScrollListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.lang.ref.WeakReference;

public class TorpedoUtils {

    public static class TorpedoNotifiable implements Stream.Notifiable {

        /**
         * Held weakly so that a collected layout is not kept alive; each handler does nothing once
         * the layout is gone.
         */
        final WeakReference<TorpedoLayout> layoutRef;
        /**
         * Null when the single-argument constructor is used, which is how the handlers know there
         * is no scroll bar.
         */
        final WeakReference<HorizontalTorpedoScrollBar> scrollBarRef;
        final
        @Nullable
        EndlessScrollListener endlessListener;

        /**
         * Setting this to false suppresses the loading state for exactly one onLoadStart, which
         * then resets it to true.
         */
        private boolean showLoading = true;

        public TorpedoNotifiable(TorpedoLayout layout) {
            super();

            this.layoutRef = new WeakReference<>(layout);
            this.scrollBarRef = null;
            this.endlessListener = null;
        }

        public TorpedoNotifiable(TorpedoLayout layout,
                                 HorizontalTorpedoScrollBar scrollBar,
                                 EndlessScrollListener endlessListener) {
            super();

            this.layoutRef = new WeakReference<>(layout);

            this.scrollBarRef = new WeakReference<>(scrollBar);
            this.endlessListener = endlessListener;
        }

        @Override
        public void onDataChanged() {
            Log.d("torpedo", "load more - notifyDataSetChanged ");
            TorpedoLayout layout = layoutRef.get();

            if (null != layout) {

                TorpedoAdapter adapter = layout.getAdapter();
                // Clears any loading, empty or error state before the new items are announced.
                adapter.setState(null);
                adapter.notifyDeviationsAdded();

                if (null != scrollBarRef) {

                    // The maximum is set only once the stream has nothing more, so it is set once
                    // against the final count.
                    if (adapter.getStream().hasMore()) {
                        // There is more to load; don't do anything now, we'll update the count when everything is loaded.
                        Log.d("torpedo", "load more - notifyDataSetChanged - has more, can't adjust scrollbar max position yet");

                    } else {
                        // Finished loading, we need to update the count.
                        Log.d("torpedo", "load more - notifyDataSetChanged - everything's been loaded, we can adjust scrollbar max position");

                        updateScrollBarMax(adapter, scrollBarRef.get());
                    }

                }
            }
        }

        @Override
        public void onEmpty() {
            Log.d("torpedo", "load more - notifyEmptyState ");
            TorpedoLayout layout = layoutRef.get();
            if (null != layout) {
                TorpedoAdapter adapter = layout.getAdapter();
                adapter.setState(ViewState.State.EMPTY);
            }
        }

        @Override
        public void onLoadStart() {
            Log.d("torpedo", "load more - notifyLoading ");
            TorpedoLayout layout = layoutRef.get();
            if (null != layout) {

                // The skipped case only re-arms the flag, so the next load shows loading again.
                if (showLoading) {
                    layout.getAdapter().setState(ViewState.State.LOADING);
                } else {
                    showLoading = true;
                }
            }
        }

        @Override
        public void onLoadEnd() {
            TorpedoLayout layout = layoutRef.get();
            if (null != layout) {

                TorpedoAdapter adapter = layout.getAdapter();
                adapter.setState(null);

                Log.d("torpedo", "load more - notifyFinishedLoading - size : " + adapter
                        .getDeviationCount());

                layout.stopRefreshing();

                // Reads the stream through the layout, while onDataChanged reads it through the
                // adapter.
                if (!layout.getDeviationStream().hasMore()) {

                    Log.d("torpedo", "load more - notifyFinishedLoading - seal torpedo ");

                    // Nothing more to load
                    adapter.sealTorpedo();

                } else if (adapter.isWaiting() && null != endlessListener) {
                    // Keep loading!
                    Log.d("torpedo", "load more - notifyFinishedLoading - size smaller than min numbers; keep loading");
                    // This can chain: onLoadMore starts a read whose onLoadEnd comes back here,
                    // repeating while the adapter is waiting and the stream has more.
                    endlessListener.onLoadMore();
                }

                if (null != scrollBarRef) {
                    // The scroll bar is visible only while the adapter is building.
                    scrollBarRef.get().setVisibility(adapter.isBuilding() ? View.VISIBLE : View.GONE);
                }

            }
        }

        @Override
        public void onError(StreamLoader.ErrorType errorType, String msg) {
            Log.e("torpedo", "load more - notifyFailed ");
            // Carries the error type and message under fixed keys; the bundle is given to the
            // adapter before the ERROR state is set.
            Bundle errorData = new Bundle();
            errorData.putSerializable("state_error", errorType);
            errorData.putString("state_msg", msg);

            TorpedoLayout layout = layoutRef.get();
            if (null != layout) {
                TorpedoAdapter adapter = layout.getAdapter();
                adapter.setViewState(ViewState.State.ERROR, errorData);
                adapter.setState(ViewState.State.ERROR);
            }
        }

        private void updateScrollBarMax(TorpedoAdapter adapter, HorizontalTorpedoScrollBar scrollBar) {
            // Last valid index: 25 deviations give 24, and none give -1.
            int maxPosition = adapter.getDeviationCount() - 1;

            // Skips the setter when the maximum is unchanged.
            if (scrollBar.getMaxPosition() != maxPosition) {
                Log.d("scroll&shit", "set new max position : "
                        + maxPosition);

                scrollBar.setMaxPosition(maxPosition);
            }
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

    }

    public static class TorpedoEndlessScrollListener extends TorpedoStreamEndlessScrollListener {

        /**
         * Null until setNotifiable is called; each read passes whatever is stored at that moment.
         */
        private Stream.Notifiable notifiable;

        public TorpedoEndlessScrollListener(Stream<DVNTDeviation> stream, Activity activity) {
            super(stream, activity);
        }

        public void setNotifiable(Stream.Notifiable notifiable) {
            this.notifiable = notifiable;
        }

        @Override
        public void onLoadMore() {
            // stream and activity come from TorpedoStreamEndlessScrollListener, filled by the
            // constructor.
            stream.read(activity, notifiable);
        }

    }

}
