/*
 * Pages through daily deviations one calendar day per load: the first load reads today's browse
 * feed, and each later load reads the feed of one earlier day. A shared dayOffset on the loader
 * picks the day, and a loading flag drops calls made while a read is pending. Both inner listeners
 * clear that flag when their stream reports back and hand wrapped items to the caller's
 * StreamLoadListener. They advance dayOffset on data or empty results but not on error.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.DAFormatUtils$DateFormats;
import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.damobile.util.PreviousDailyDeviationItem;
import com.zenvovio.android.damobile.util.TodayDailyDeviationItem;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class APIMixedDailyDeviationsLoader extends StreamLoader<DailyDeviationItem> {
    /**
     * Set before a read starts and cleared only by the stream listeners' data, empty or error
     * callbacks; while it is true, load returns without doing anything.
     */
    boolean loading = false;

    /**
     * Days back from today for the next load, where 0 selects today's feed; after loading today,
     * one day ago and two days ago it is 3.
     */
    int dayOffset = 0;

    @Override
    public void load(Context context, int offset, boolean fullStreamFetch, final StreamLoadListener<DailyDeviationItem> listener) {
        // The offset and fullStreamFetch arguments are not used, so the next page depends only on
        // dayOffset.
        if (!loading) {
            loading = true;

            //If we are on day zero, load the current day feed in browse mode
            if (dayOffset == 0) {
                loadToday(context, listener);
            } else {
                loadDaysAgo(context, dayOffset, listener);
            }
        }
    }

    public void loadDaysAgo(Context context, int daysAgo, final StreamLoadListener<DailyDeviationItem> listener) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Steps the calendar back by whole days, so daysAgo 1 gives yesterday's date before it is
        // formatted for the request.
        cal.add(Calendar.DATE, -daysAgo);

        Date toDate = cal.getTime();
        String date = DAFormatUtils$DateFormats.pacificDate.format(toDate);

        final Stream<DVNTDeviation> dailiesStream =
            StreamCacher.get(new APIBrowseDailyDeviationsLoader(date),
                StreamCacheStrategy.TORPEDO_PREVIEW
            );

        // Passed to dispatchResults where the other loaders pass their has-more flag: daysAgo 365
        // yields true and 366 yields false.
        final boolean recent = daysAgo <= 365;

        dailiesStream.read(context, new PreviousDayStreamListener(this, dailiesStream, listener, recent));
    }

    public void loadToday(Context context, final StreamLoadListener<DailyDeviationItem> listener) {
        final Stream<DVNTDeviation> dailiesStream =
            StreamCacher.get(new APIBrowseDailyDeviationsLoader(null),
                StreamCacheStrategy.BROWSE_PAGE
            );

        dailiesStream.read(context, new TodayStreamListener(this, dailiesStream, listener));
    }

    @Override
    public String getCacheKey() {
        return "mixeddailydeviationsloader";
    }

    static class PreviousDayStreamListener implements Stream.Notifiable {
        final APIMixedDailyDeviationsLoader loader;
        final Stream stream;
        final StreamLoadListener listener;
        final boolean recent;

        PreviousDayStreamListener(APIMixedDailyDeviationsLoader loader,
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
            // Clears both the stream's and the loader's loading state, so the next load call is
            // accepted again.
            stream.clearLoading();
            ArrayList<DailyDeviationItem> deviationItems = new ArrayList<>();
            loader.loading = false;
            // A past day becomes one item wrapping its whole stream, unlike today, where each
            // deviation gets its own item.
            deviationItems.add(new PreviousDailyDeviationItem(stream));
            // Moves to the next earlier day only once data arrives; onError leaves dayOffset
            // alone, so the same day is requested again.
            loader.dayOffset++;

            listener.dispatchResults(
                    deviationItems,
                    recent,
                    null);
        }

        @Override
        public void onError(StreamLoader.ErrorType errorType, String error) {
            stream.clearLoading();
            loader.loading = false;
            // Dispatches an empty list instead of calling listener.onError, so the caller sees no
            // items for this attempt.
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

    static class TodayStreamListener implements Stream.Notifiable {
        final APIMixedDailyDeviationsLoader loader;
        final Stream stream;
        final StreamLoadListener listener;

        TodayStreamListener(APIMixedDailyDeviationsLoader loader,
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
            loader.loading = false;
            stream.clearLoading();
            ArrayList<DailyDeviationItem> deviationItems = new ArrayList<>();

            // Builds one item per deviation, keeping its stream and index; only index 0 is flagged
            // true, so a feed of three gives items 0, 1 and 2 with just the first marked.
            for (int i = 0; i < stream.getItems().size(); i++) {
                deviationItems.add(
                    new TodayDailyDeviationItem((DVNTDeviation) stream.get(i), (i == 0), stream, i));
            }

            loader.dayOffset++;

            // Today always reports true here, so loading continues into earlier days.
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
            // An empty today feed goes through onDataChanged, which dispatches an empty list and
            // still advances dayOffset to yesterday.
            onDataChanged();
        }
    }
}
