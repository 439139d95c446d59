/*
 * A daily-deviation entry for today's pick. It wraps a deviation together with the loader of its
 * stream and its position, fixes the feature date once at construction, and reports
 * TODAY_DEVIATION_ITEM as its item type. primary is a flag that is stored for callers and not used
 * here.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.torpedo.DeviationDescription;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

import java.util.Date;

// Referenced classes of package com.zenvovio.android.damobile.util:
//            DailyDeviationItem, DAFormatUtils

public class TodayDailyDeviationItem extends DeviationDescription
    implements DailyDeviationItem
{

    /**
     * The date is computed once here; the description keeps the stream's loader.
     */
    public TodayDailyDeviationItem(DVNTDeviation dvntdeviation, boolean primary, Stream<DVNTDeviation> stream, int position)
    {
        // stream must be non-null, since its loader is read here.
        super(dvntdeviation, stream.getLoader(), position);
        date = DAFormatUtils.getDailyDeviationDate(dvntdeviation);
        this.primary = primary;
    }

    public String getFormattedDate()
    {
        // Formats the date stored at construction with the day-month-year pattern; the deviation
        // is not read again.
        return DAFormatUtils$DateFormats.dayMonthYear.format(date);
    }

    @Override
    public com.zenvovio.android.damobile.util.DailyDeviationItem$ItemType getItemType()
    {
        return com.zenvovio.android.damobile.util.DailyDeviationItem$ItemType.TODAY_DEVIATION_ITEM;
    }

    public boolean isPrimary()
    {
        // Returns the flag passed to the constructor, unchanged.
        return primary;
    }

    private Date date;
    private boolean primary;
}
