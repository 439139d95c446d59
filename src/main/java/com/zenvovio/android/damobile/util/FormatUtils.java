/*
 * Turns counts, ISO timestamps and dates into display strings. Every parse of a server time goes
 * through DateFormats.isoDateTimeFormat. The relative formatters parse a string, pass the instant
 * to Android's DateUtils and then adjust the wording. A missing or unparsable date falls back to
 * null, the raw input or the epoch, depending on the method.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation;

import java.util.TimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    public static String formatCount(Integer count) {
        if (count == null) return null;
        if (count < 1000) return String.format("%,d", count);
        // exp counts groups of three digits: 1500 gives log(1500)/log(1000) = 1.06, so exp is 1
        // and value is round(15.0)/10 = 1.5, printed as 1.5K.
        int exp = (int) (Math.log(count) / Math.log(1000));
        double value = (double) Math.round((count / Math.pow(1000, exp)) * 10) / 10;
        // Rounding to one decimal can reach 1000 in the lower unit, so the next unit is taken:
        // 999,950 gives 1000.0 with exp 1, then exp 2 gives 1.0 and the result 1M.
        if (value >= 1000 && exp < 3) {
            exp++;
            value = (double) Math.round((count / Math.pow(1000, exp)) * 10) / 10;
        }
        return formatNumber(value) +
                "KMB".charAt((exp - 1));
    }

    public static String formatTimestamp(Context context, Long epochSec) {
        // Seconds are scaled to milliseconds and printed as an ISO string so that formatRelative
        // can parse them back.
        return formatRelative(context, DateFormats.isoDateTimeFormat.format(new Date(epochSec * 1000L)), true);
    }

    public static String formatRelativeDate(Context context, String dateString) {
        return formatRelative(context, dateString, true);
    }

    public static Date parseDeviationDate(DVNTDeviation deviation) {
        // Without a daily deviation object, and also after a parse failure below, the epoch (time
        // 0) is returned instead of null.
        if (deviation.getDailyDeviation() == null) {
            Log.e("FormatUtils", "[DD item] Expecting daily deviation object");
            return new Date(0);
        }
        try {
            return DateFormats.isoDateTimeFormat.parse(deviation.getDailyDeviation().getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("FormatUtils", "[DD item] Unexpected date format DD object");
        return new Date(0);
    }

    public static String formatDeviationDate(DVNTDeviation deviation) {
        return DateFormats.dayMonthFormat.format(parseDeviationDate(deviation));
    }

    public static Long parseToEpochSeconds(String status) {
        try {
            return DateFormats.isoDateTimeFormat.parse(status).getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("FormatUtils", "[Status item] Unexpected date format object");
        // The fallback is 0 seconds, the time of the epoch Date.
        return new Date(0).getTime();
    }

    /**
     * Parse date string, or null if invalid.
     *
     * @param time ISO date String
     * @return Date object or null
     */
    public static Date parseDate(String time) {
        if (time == null) return null;
        try {
            return DateFormats.isoDateTimeFormat.parse(time);
        } catch (ParseException e) {
            Log.e(FormatUtils.class.getSimpleName(), "Failure parsing date string: " + time);
        }
        return null;
    }

    public static String formatRelativeTime(Context context, String time) {
        return formatRelative(context, time, false);
    }

    private static String formatRelative(Context context, String time, boolean slimmed) {
        if (time == null) return null;
        Date parsed = parseDate(time);
        // Unparsable input is returned unchanged, so the caller still has text to show.
        if (parsed == null) return time;
        // Resolution is one minute, so anything under a minute old reads as 0 minutes ago, which
        // the next check replaces with the just-now string.
        CharSequence text = DateUtils.getRelativeTimeSpanString(parsed.getTime(), new Date().getTime(),
                DateUtils.MINUTE_IN_MILLIS, slimmed
                        ? DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

        if (text.equals("0 minutes ago")) {
            text = context.getString(R.string.just_now);
        }
        // Times in the future produce text starting with In, and they also become the just-now
        // string.
        if (text.toString().toUpperCase().startsWith("IN ")) {
            text = context.getString(R.string.just_now);
        }
        // Slimmed output shortens the unit, for example 5 minutes ago becomes 5 mins ago.
        if (slimmed) {
            text = text.toString().replace("minute", "min");
        }
        return text.toString();
    }

    public static String formatMemberSince(String memberSince) {
        Date parsed = parseDate(memberSince);
        if (parsed == null) return null;

        long delta = (new Date()).getTime() - parsed.getTime();
        // Counts whole days, truncated: 47.9 hours count as 1 day.
        long days = delta / (24 * 60 * 60 * 1000);
        if (days < 1) return Res.getString(R.string.joined_today);
        if (days < 2) {
            return "1 day";
        } else if (days < 30) {
            return (int) days + " Days";
        }

        // Months are 30-day blocks and years are 365-day blocks. So 360 to 364 days give 12 months
        // but 0 years and reach the 11 Months case, while 400 days give 13 months and 1 Year.
        int months = (int) days / 30;
        if (months == 1) return "1 Month";
        if (months < 12) {
            return months + " Months";
        }

        int years = (int) days / 365;
        if (years == 0) return "11 Months";
        if (years == 1) return "1 Year";
        return (years) + " Years";
    }

    private static String formatNumber(double number) {
        // Whole values drop the decimal part: 2.0 prints as 2, and 1.5 stays 1.5.
        if (number == (long) number) {
            return String.format("%d", (long) number);
        }
        return String.format("%s", number);
    }

    public static class DateFormats {
        public static final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd MMMM yyyy");
        public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMMM");
        public static final SimpleDateFormat shortMonthDayFormat = new SimpleDateFormat("MMM dd yyyy");
        public static final SimpleDateFormat monthDayYearFormat = new SimpleDateFormat("MMMM dd',' yyyy");
        public static final SimpleDateFormat shortMonthDayYearFormat = new SimpleDateFormat("MMM dd',' yyyy");
        public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM dd");
        /**
         * Z reads and writes numeric offsets such as -0800. Every format here except
         * pacificDateFormat uses the device's default time zone.
         */
        public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public static final SimpleDateFormat pacificDateFormat;

        static {
            pacificDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            pacificDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        }
    }
}
