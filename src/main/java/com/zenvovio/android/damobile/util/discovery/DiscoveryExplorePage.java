/*
 * Shows curated tags in a list backed by an ExploreAdapter. getView gets the cached tag Stream
 * from StreamCacher and copies its items into the adapter when it already has some. Otherwise it
 * starts a read whose callbacks put loading, empty or error views into a state container. The
 * scroll listener records the first visible row as the stream's saved index, and getView restores
 * that row on the next build.
 */
package com.zenvovio.android.damobile.util.discovery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.ExploreAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICuratedTagsLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.sdk.api.model.DVNTTag;

public class DiscoveryExplorePage extends DiscoveryPage {
    private ExploreAdapter adapter;
    /**
     * Assigned in getView only after the scroll listener is attached, which is why
     * ExploreScrollListener checks it for null.
     */
    private Stream<DVNTTag> curatedTagStream;

    public DiscoveryExplorePage(Activity context, String id, String title, String screenName) {
        super(context, id, title, screenName);
    }

    public DiscoveryExplorePage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        super(context, id, title, screenName, defaultPage);
    }

    @Override
    public void destroy() {

    }

    @Override
    public View getView(ViewGroup container) {

        LayoutInflater inflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View exploreView = inflater.inflate(R.layout.discovery_list, container, false);

        ListView tagListView = (ListView) exploreView.findViewById(R.id.list);
        final LinearLayout stateContainer = (LinearLayout) exploreView.findViewById(R.id.state_container);

        adapter = new ExploreAdapter(getContext());
        // The adapter starts empty; it is filled below either from items the stream already holds
        // or from the read's onDataChanged callback.
        tagListView.setAdapter(adapter);
        tagListView.setVerticalScrollBarEnabled(false);
        // The listener is attached before curatedTagStream is assigned below, so any callback at
        // this point finds the field null and does nothing.
        tagListView.setOnScrollListener(new ExploreScrollListener());

        curatedTagStream = StreamCacher.get(new APICuratedTagsLoader());
        if (curatedTagStream.size() <= 0) {
            // Only an empty stream triggers a read; a stream that already holds items is shown
            // without loading.
            curatedTagStream.read(context, new Stream.Notifiable() {
                @Override
                public void onDataChanged() {
                    adapter.addAll(curatedTagStream.getItems());
                }

                @Override
                public void onEmpty() {
                    ViewState state = new ViewState();
                    state.setState(ViewState.State.EMPTY);

                    stateContainer.removeAllViews();
                    stateContainer.addView(ViewState.Helper.getEmptyView(getContext(), null, null, state));
                    stateContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadStart() {
                    // The loading, empty and error callbacks each clear the container before
                    // adding one view, so only the latest state shows; onLoadEnd hides the
                    // container.
                    stateContainer.removeAllViews();
                    stateContainer.addView(ViewState.Helper.getLoadingView(getContext(), null, null));
                    stateContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadEnd() {
                    stateContainer.removeAllViews();
                    stateContainer.setVisibility(View.GONE);
                }

                @Override
                public void onError(StreamLoader.ErrorType errorType, String message) {
                    ViewState state = new ViewState();
                    state.setState(ViewState.State.ERROR);
                    // The error type and message are packed into a Bundle under the ERROR state,
                    // for the error view helper to receive with the state.
                    Bundle error = new Bundle();
                    error.putSerializable("state_error", errorType);
                    error.putString("state_msg", message);
                    state.putBundle(ViewState.State.ERROR, error);

                    stateContainer.removeAllViews();
                    stateContainer.addView(ViewState.Helper.getErrorView(getContext(), null, null, state));
                    stateContainer.setVisibility(View.VISIBLE);
                }
            });
            curatedTagStream.close();
        } else {
            adapter.addAll(curatedTagStream.getItems());
        }
        // Runs on both branches and restores the row that ExploreScrollListener saved on a
        // previous build of this page.
        tagListView.setSelection(curatedTagStream.getSavedIndex());

        return exploreView;
    }

    /**
     * Along with the parent's scroll handling, stores the first visible row in the stream so
     * getView can restore it.
     */
    private class ExploreScrollListener extends SignificantScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Save scroll position of the stream
            if (curatedTagStream != null) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                curatedTagStream.setSavedIndex(firstVisibleItem);
            }
        }
    }
}
