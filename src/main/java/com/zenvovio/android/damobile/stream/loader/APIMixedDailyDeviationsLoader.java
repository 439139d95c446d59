package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.DAFormatUtils$DateFormats;
import com.zenvovio.android.damobile.util.DailyDeviationItem;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the daily-deviations feed one day per load. Today comes first as individual deviations,
 * then each earlier day arrives as a single summary item.
 */
public class APIMixedDailyDeviationsLoader extends StreamLoader<DailyDeviationItem> {
    /**
     * Set here and cleared only in the completion callbacks. While it is true, further load calls
     * are ignored.
     */
    boolean loading = false;

    /**
     * How many days back from today the next load fetches. The completion callbacks advance it by
     * one after each finished day.
     */
    int dayOffset = 0;

    @Override
    public void load(Context context, int offset, boolean fullStreamFetch, final StreamLoadListener<DailyDeviationItem> listener) {
        // The offset argument is not used, because the position is kept in dayOffset.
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
        // Subtracting from DATE rolls the month and year back as needed. For example, 3 days
        // before the 2nd lands near the end of the previous month.
        cal.add(Calendar.DATE, -daysAgo);

        Date toDate = cal.getTime();
        String date = DAFormatUtils$DateFormats.pacificDate.format(toDate);

        final Stream<DVNTDeviation> dailiesStream =
            StreamCacher.get(new APIBrowseDailyDeviationsLoader(date),
                StreamCacheStrategy.TORPEDO_PREVIEW
            );

        // This value is passed on as the has-more flag. A daysAgo of 365 still reports more; 366
        // reports none, which ends paging.
        final boolean recent = daysAgo <= 365;

        dailiesStream.read(context, new APIMixedDailyDeviationsLoader$1(this, dailiesStream, listener, recent));
    }

    public void loadToday(Context context, final StreamLoadListener<DailyDeviationItem> listener) {
        // Unlike loadDaysAgo, no date is passed and the BROWSE_PAGE strategy is used.
        final Stream<DVNTDeviation> dailiesStream =
            StreamCacher.get(new APIBrowseDailyDeviationsLoader(null),
                StreamCacheStrategy.BROWSE_PAGE
            );

        dailiesStream.read(context, new APIMixedDailyDeviationsLoader$2(this, dailiesStream, listener));
    }

    @Override
    public String getCacheKey() {
        // The key is fixed, so it does not change with dayOffset.
        return "mixeddailydeviationsloader";
    }
}
