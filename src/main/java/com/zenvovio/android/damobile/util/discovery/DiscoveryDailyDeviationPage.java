/*
 * Shows the mixed daily deviation feed in a list with a date header that follows the scroll
 * position. getView gets a cached Stream from StreamCacher for the loader. If the stream already
 * holds items, it fills the adapter from them at once; otherwise it starts a read whose callbacks
 * swap loading, empty and error views into a state container. The inner scroll listener sets the
 * header to the date of the first visible item, stores that row as the stream's saved index, sends
 * scroll tracking events and reads more when the end is near. getView and the listener share the
 * stream and adapter fields, so getView must run first.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.adapter.DailyDeviationAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIMixedDailyDeviationsLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.DADateUtils;
import com.zenvovio.android.damobile.util.SignificantScrollListener;
import com.zenvovio.android.damobile.util.tracking.EventKeys;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.damobile.view.DaStateListView;
import com.zenvovio.android.damobile.view.ViewState;
import com.zenvovio.android.damobile.view.ewok.DatedEwok;

import java.util.Date;

public class DiscoveryDailyDeviationPage extends DiscoveryPage {

    /**
     * Cached stream shared with the scroll listener; its saved index restores the list position
     * when the view is built again.
     */
    private Stream<DatedEwok> mixedDDsStream;
    private DailyDeviationAdapter adapter;
    private boolean initialLoadingDone = false;
    /**
     * Set by getView and cleared by destroy; the scroll listener rewrites its text on every
     * handled callback.
     */
    private TextView headerView;

    public DiscoveryDailyDeviationPage(Activity context, String id, String title, String screenName) {
        super(context, id, title, screenName);
    }
    public DiscoveryDailyDeviationPage(Activity context, String id, String title, String screenName, boolean defaultPage) {
        super(context, id, title, screenName, defaultPage);
    }

    @Override
    public View getView(ViewGroup container) {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View ddView = inflater.inflate(R.layout.discovery_list, container, false);
        DaStateListView ddListView = (DaStateListView) ddView.findViewById(R.id.list);
        final LinearLayout stateContainer = (LinearLayout) ddView.findViewById(R.id.state_container);
        headerView = (TextView) ddView.findViewById(R.id.header);
        // The header starts visible. The scroll listener keeps it visible while updating its text.
        headerView.setVisibility(View.VISIBLE);

        adapter = new DailyDeviationAdapter(getContext());

        APIMixedDailyDeviationsLoader loader = new APIMixedDailyDeviationsLoader();
        loader.setLimit(1);
        // StreamCacher hands back a stream for this loader; when it already holds items, no read
        // is started and the list is filled directly in the else branch.
        this.mixedDDsStream = StreamCacher.get(loader);

        // Empty stream: start the first read. Each callback clears the state container before
        // adding a view, so only one of the loading, empty or error views shows at a time, and
        // onLoadEnd hides the container.
        if (mixedDDsStream.size() <= 0) {
            mixedDDsStream.read(context, new Stream.Notifiable() {
                @Override
                public void onDataChanged() {
                    // The adapter is cleared and refilled with every stream item, so it mirrors
                    // the whole stream rather than appending pages.
                    adapter.clear();
                    adapter.addAll(mixedDDsStream.getItems());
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
                    // The error type and message travel in a Bundle stored under the ERROR state,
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
        } else {
            adapter.clear();
            adapter.addAll(mixedDDsStream.getItems());
        }

        ddListView.setAdapter(adapter);
        ddListView.setVerticalScrollBarEnabled(false);
        // Restores the first visible row that the scroll listener saved the last time this stream
        // was shown.
        ddListView.setSelection(mixedDDsStream.getSavedIndex());

        ddListView.setOnScrollListener(new DailyDeviationsScrollListener());

        return ddView;
    }

    @Override
    public void destroy() {
        headerView = null;
    }

    private class DailyDeviationsScrollListener extends SignificantScrollListener {
        /**
         * Tracking is sent at rows 5, 10, 15, 20, 25 and 30, so there are at most six events per
         * listener instance.
         */
        static final int TRACKING_MAX_TORPEDO_ROW = 30;
        static final int TRACKING_TORPEDO_ROW_STEP = 5;
        int nextRowToSend = TRACKING_TORPEDO_ROW_STEP;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This guard keeps getItem(firstVisibleItem) below in range; with an empty adapter
            // nothing runs, not even the parent's onScroll.
            if (adapter.getCount() > firstVisibleItem) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // Has the user scrolled enough to update the torpedo tracks?
                if ((nextRowToSend <= TRACKING_MAX_TORPEDO_ROW) && (firstVisibleItem >= nextRowToSend)) {
                    // At most one step is sent per callback: jumping to row 17 sends row 5 and
                    // moves the mark to 10, and the next callback at row 17 sends 10.
                    TrackerUtil.trackScrollEvent(getContext(), EventKeys$Category.DAILY_DEVIATION, nextRowToSend, TRACKING_MAX_TORPEDO_ROW);
                    nextRowToSend += TRACKING_TORPEDO_ROW_STEP;
                }

                // Saved so that getView can return the list to this row when the page is rebuilt.
                mixedDDsStream.setSavedIndex(firstVisibleItem);

                String header;
                Date itemDate = adapter.getItem(firstVisibleItem).getDate();

                // A missing date gives the unknown-date text, a date on the current day gives the
                // today text, and any other date is formatted as month, day and year; the chosen
                // text is upper-cased below.
                if (itemDate == null) {
                    header = getContext().getString(R.string.unknown_date);
                } else if (DADateUtils.isSameDay(new Date(), itemDate)) {
                    header = getContext().getString(R.string.today);
                } else {
                    header = DADateUtils.Formats.MONTH_DAY_COMMA_YEAR.format(itemDate);
                }
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(header.toUpperCase());

                // Reads more when two or fewer rows remain below the visible ones: a total of 20
                // with first 12 and visible 6 leaves 2, so a read starts. Every scroll callback
                // while in that range calls read again.
                if ((totalItemCount - (firstVisibleItem + visibleItemCount)) <= 2) {
                    // One loading view per read request; it is set as the list's state view on
                    // load start and removed by the same reference on load end.
                    final View loader = ViewState.Helper.getLoadingView(getContext(), null, null);

                    mixedDDsStream.read(context, new Stream.Notifiable() {
                        @Override
                        public void onDataChanged() {
                            adapter.clear();
                            adapter.addAll(mixedDDsStream.getItems());
                        }

                        @Override
                        public void onEmpty() {
                            // While paging, empty results and errors show a short toast instead of
                            // replacing the list with a state view.
                            Toast.makeText(getContext(), R.string.empty_state_dd, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadStart() {
                            ((DaStateListView) view).setStateView(loader);
                        }

                        @Override
                        public void onLoadEnd() {
                            ((DaStateListView) view).removeStateView(loader);
                        }

                        @Override
                        public void onError(StreamLoader.ErrorType errorType, String message) {
                            Toast.makeText(getContext(), R.string.error_default_network, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }
}
