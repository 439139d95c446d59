/*
 * Shared SimpleDateFormat patterns for display dates and API timestamps, all in the device's
 * default time zone except pacificDate. SimpleDateFormat keeps parse state, so these shared
 * instances must not be used from several threads at once.
 */
package com.zenvovio.android.damobile.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DAFormatUtils$DateFormats {
    public final static SimpleDateFormat dayMonthYear = new SimpleDateFormat("dd MMMM yyyy");
    public final static SimpleDateFormat monthDayYear = new SimpleDateFormat("MMM dd yyyy");
    public final static SimpleDateFormat longMonthDayYear = new SimpleDateFormat("MMMM dd',' yyyy");
    public final static SimpleDateFormat yearOnly = new SimpleDateFormat("yyyy");
    /**
     * Expects an RFC 822 offset after the seconds, as in 2015-03-02T14:05:00-0800.
     */
    public final static SimpleDateFormat apiDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    public final static SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat pacificDate = new SimpleDateFormat("yyyy-MM-dd");
    static {
        // Runs once at class load, so pacificDate uses the Los Angeles zone while sharing
        // isoDate's pattern.
        pacificDate.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
    };

}
