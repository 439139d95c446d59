/*
 * Dates a full-width deviation view by its daily-deviation time, and DatedHeaderEwok then places
 * the wrapped view under a day heading.
 */
package com.zenvovio.android.damobile.view.ewok.decorator;

import android.util.Log;

import com.zenvovio.android.damobile.view.ewok.Ewok;

import java.util.Date;

/**
 * DatedDeviationFullwidthEwok is a DeviationEwok view (a DeviationFullwidthEwok)
 * with a DatedHeader wrapping it.
 */
public class DatedDeviationFullwidthEwok extends DatedHeaderEwok {

    private DeviationFullWidthEwok deviationFullwidthEwok;

    public DatedDeviationFullwidthEwok(DeviationFullWidthEwok deviationFullwidthEwok) {
        this.deviationFullwidthEwok = deviationFullwidthEwok;
    }

    @Override
    public Ewok getChildEwok() {
        return deviationFullwidthEwok;
    }

    @Override
    public Date getDate() {
        // Falls back to the current time when any link from the wrapped ewok down to its deviation
        // is null, so the header still shows a date. A deviation with no daily-deviation data, or
        // with a time that doesn't parse, still yields null.
        Date date = null;
        if (deviationFullwidthEwok == null
            || deviationFullwidthEwok.getDeviationEwok() == null
            || deviationFullwidthEwok.getDeviationEwok().getDeviation() == null) {
            Log.e("DatedDeviationFullwidthEwok", "Failed to get deviation for DD date");
            date = new Date();
        } else {
            date = getDateFromDeviationDD(deviationFullwidthEwok.getDeviationEwok()
              .getDeviation());
        }
        return date;
    }
}
