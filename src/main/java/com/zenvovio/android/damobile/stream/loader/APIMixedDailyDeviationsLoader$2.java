package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.damobile.util.TodayDailyDeviationItem;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.ArrayList;

/**
 * Completion handler for today. Each deviation becomes its own item, unlike earlier days, which
 * become one item each.
 */
class APIMixedDailyDeviationsLoader$2 implements Stream.Notifiable {
    final APIMixedDailyDeviationsLoader loader;
    final Stream stream;
    final StreamLoadListener listener;

    APIMixedDailyDeviationsLoader$2(APIMixedDailyDeviationsLoader loader,
            Stream stream,
            StreamLoadListener listener) {
        this.loader = loader;
        this.stream = stream;
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onDataChanged() {
        // The flag is cleared first, so a load started during dispatch is not dropped.
        loader.loading = false;
        stream.clearLoading();
        ArrayList<DailyDeviationItem> deviationItems = new ArrayList<>();

        // An empty stream yields an empty list, but dayOffset still advances, so the next load
        // asks for yesterday.
        for (int i = 0; i < stream.getItems().size(); i++) {
            deviationItems.add(
                new TodayDailyDeviationItem((DVNTDeviation) stream.get(i), (i == 0), stream, i));
        }

        loader.dayOffset++;

        // This always reports more, because earlier days follow today.
        listener.dispatchResults(
                deviationItems,
                true,
                null);
    }

    @Override
    public void onError(StreamLoader.ErrorType errorType, String error) {
        loader.loading = false;
        stream.clearLoading();
        listener.dispatchResults(new ArrayList<DailyDeviationItem>(), true, null);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onEmpty() {
        onDataChanged();
    }
}
