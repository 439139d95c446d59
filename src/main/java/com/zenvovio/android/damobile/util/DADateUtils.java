/*
 * Parses API timestamps of the form yyyy-MM-dd'T'HH:mm:ss with a numeric zone offset and turns
 * them into display text. It produces a relative age for posts and a coarse membership length for
 * join dates, and it checks whether two dates fall on the same calendar day. Parsing and
 * formatting go through the shared static SimpleDateFormat instances in Formats.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.zenvovio.android.damobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DADateUtils {

    public static class Formats {
        public static final SimpleDateFormat MONTH_DAY_COMMA_YEAR           = new SimpleDateFormat("MMMM dd',' yyyy");
        public static final SimpleDateFormat MONTH_DAY_SHORT                = new SimpleDateFormat("MMM dd");
        public static final SimpleDateFormat DAY_NAME                       = new SimpleDateFormat("EEEE");
        public static final SimpleDateFormat YEAR                           = new SimpleDateFormat("yyyy");
        public static final SimpleDateFormat YEAR_MONTH_DAY_HOUR_MIN_SEC_TIMEZONE  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        public static final SimpleDateFormat DA_YEAR_MONTH_DAY              = new SimpleDateFormat("yyyy-MM-dd");

        static {
            // Only this pattern is pinned to the Los Angeles zone; the other formats use the
            // device's default zone.
            DA_YEAR_MONTH_DAY.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        }
    }

    public static boolean isSameDay(Date dateA, Date dateB){
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(dateA);

        Calendar secondCal = Calendar.getInstance();
        secondCal.setTime(dateB);

        // Compared in the device's default calendar and zone, so two instants an hour apart across
        // local midnight count as different days.
        return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR)
                && firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR);

    }

    public static Date getDateFromString(String inDate){
        Date date;

        try {
            date = Formats.YEAR_MONTH_DAY_HOUR_MIN_SEC_TIMEZONE.parse(inDate);
        } catch (ParseException pe){
            Log.e("DADateUtil", "failed to parse the date " + inDate);
            // Callers get null for text that does not match the timestamp pattern.
            date = null;
        }

        return date;
    }

    public static String getRelativeDate(Context context, String inDate){
        if (inDate == null){
            return null;
        }

        try {
            Date date = Formats.YEAR_MONTH_DAY_HOUR_MIN_SEC_TIMEZONE.parse(inDate);

            // Minute resolution, measured against the current time.
            CharSequence relative = DateUtils.getRelativeTimeSpanString(date.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS);
            if (relative.equals("0 minutes ago")){
                relative = context.getString(R.string.just_now);
            }

            if (relative.toString().startsWith("in ")){
                // Dates in the future are shown as "just now"
                relative = context.getString(R.string.just_now);
            }

            return relative.toString();
        } catch (ParseException pe){
            // Unparseable text is returned unchanged so the caller still has something to show.
            return inDate;
        }
    }

    public static String getRelativeJoinDate(Context context, String inDate){
        if (inDate == null){
            return null;
        }

        try {
            Date date = Formats.YEAR_MONTH_DAY_HOUR_MIN_SEC_TIMEZONE.parse(inDate);

            long time = new Date().getTime() - date.getTime();
            // Whole days, truncated: 47 hours elapsed gives 1, and so the 1 day text.
            long daysElapsed = time / (1000 * 60 * 60 * 24);

            String result;
            if (daysElapsed < 1){
                result = context.getString(R.string.joined_today);
            }
            else if (daysElapsed < 2){
                result = "1 day";
            }
            else if (daysElapsed < 30){
                result = daysElapsed + " Days";
            }
            else {
                // Months are 30-day blocks: 45 days gives 1 Month and 200 days gives 6 Months.
                int months = (int)daysElapsed / 30;
                if (months == 1){
                    result = "1 Month";
                }
                else if (months < 12){
                    result = months  + " Months";
                }
                else {
                    int years = (int)daysElapsed / 365;
                    // From 360 to 364 days, months reaches 12 but years is still 0, so this range
                    // shows as 11 Months; 400 days gives 1 Year.
                    if (years == 0){
                        result = "11 Months"; // Eleven months
                    }
                    else if (years == 1){
                        result = "1 Year";
                    }
                    else {
                        result = years + " Years";
                    }
                }
            }

            return result;

        } catch (ParseException pe){
            // Unlike getRelativeDate, an unparseable join date yields null.
            return null;
        }
    }
}
