package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.damobile.util.PreviousDailyDeviationItem;

import java.util.ArrayList;

/**
 * Completion handler for an earlier day. It collapses that whole day into one
 * PreviousDailyDeviationItem that wraps the stream.
 */
class APIMixedDailyDeviationsLoader$1 implements Stream.Notifiable {
    final APIMixedDailyDeviationsLoader loader;
    final Stream stream;
    final StreamLoadListener listener;
    final boolean recent;

    APIMixedDailyDeviationsLoader$1(APIMixedDailyDeviationsLoader loader,
            Stream stream,
            StreamLoadListener listener,
            boolean recent) {
        this.loader = loader;
        this.stream = stream;
        this.listener = listener;
        this.recent = recent;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onDataChanged() {
        stream.clearLoading();
        ArrayList<DailyDeviationItem> deviationItems = new ArrayList<>();
        // The flag is cleared before dispatching, so a load started from inside dispatchResults is
        // not ignored.
        loader.loading = false;
        deviationItems.add(new PreviousDailyDeviationItem(stream));
        // This is advanced before dispatching, so the next load goes one further day back.
        loader.dayOffset++;

        // recent becomes the has-more flag. No offset is given because the day position is kept in
        // dayOffset.
        listener.dispatchResults(
                deviationItems,
                recent,
                null);
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String error) {
        stream.clearLoading();
        loader.loading = false;
        listener.dispatchResults(new ArrayList<DailyDeviationItem>(), recent, null);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onEmpty() {
        stream.clearLoading();
        loader.loading = false;
        // A day without deviations is skipped, so the next load goes one further day back.
        loader.dayOffset++;
        listener.dispatchResults(new ArrayList<DailyDeviationItem>(), recent, null);
    }
}
