package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.Date;

/**
 * An earlier day of the daily deviations calendar, shown as one torpedo preview of that day's
 * deviations, titled with the day's date.
 */
public class PreviousDailyDeviationItem extends DefaultDeviationTorpedoPreviewItem implements DailyDeviationItem {
    private final Stream<DVNTDeviation> stream;

    public PreviousDailyDeviationItem(Stream<DVNTDeviation> stream) {
        this.stream = stream;
    }

    @Override
    public DailyDeviationItem$ItemType getItemType() {
        return DailyDeviationItem$ItemType.PREVIOUS_DATE_PREVIEW_ITEM;
    }

    /** The day's date, from its first deviation; null while the day has none. */
    @Override
    public String getTitle() {
        if (stream.getItems().isEmpty()) {
            return null;
        }
        Date date = DAFormatUtils.getDailyDeviationDate(stream.getItems().get(0));
        return date == null ? null : DAFormatUtils$DateFormats.dayMonthYear.format(date);
    }

    /** Daily deviations are public. */
    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public Stream<DVNTDeviation> getStream() {
        return stream;
    }
}
