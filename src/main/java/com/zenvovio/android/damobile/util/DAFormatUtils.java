/*
 * Formats dates, counts, paths and icon text for display. The date helpers parse through the
 * shared apiDateTime format, so input must match that timestamp pattern; a failed parse gives null
 * from parseDate and the epoch from the daily deviation helpers. The relative-time, count and path
 * helpers return plain strings, while formatIconText builds a span pairing a brand icon glyph with
 * regular text.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.datoolkit.logger.DVNTLog;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class DAFormatUtils {

    /**
     * Returns null both for a null string and for one that fails to parse, logging only the
     * failure; callers must null-check the result.
     */
    public static Date parseDate(String date) {
        Date timeStamp = null;
        if (date != null) {
            try {
                timeStamp = DAFormatUtils$DateFormats.apiDateTime.parse(date);
            } catch (ParseException e) {
                Log.e(DAFormatUtils.class.getSimpleName(), "Failure parsing date string: " + date);
            }
        }
        return timeStamp;
    }


    public static String formatTimeAgo(Context context, String dateStr) {
        return formatTimeAgoInternal(context, dateStr, false);
    }

    public static String formatTimeAgoShort(Context context, String dateStr) {
        return formatTimeAgoInternal(context, dateStr, true);
    }

    private static String formatTimeAgoInternal(Context context, String dateStr, boolean shortForm) {
        // an unparseable date string is returned as it is
        String result = dateStr;
        if (dateStr != null) {
            Date date = parseDate(dateStr);
            if (date != null) {

                // The flags shape the absolute date DateUtils falls back to for older times; the
                // short form abbreviates the month name.
                int flags = shortForm
                        ? DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
                // Minute resolution makes anything under a minute read as zero minutes, which the
                // next check turns into the just-now string.
                CharSequence time = DateUtils.getRelativeTimeSpanString(date.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS, flags);
                if (time.equals("0 minutes ago")) {
                    time = context.getString(R.string.time_since_just_now_abbr);
                }
                // A date ahead of the device clock yields a phrase starting with 'in ', which is
                // shown as just now as well.
                if (time.toString().startsWith("in ")) {
                    time = context.getString(R.string.time_since_just_now_abbr);
                }
                // Example: '5 minutes ago' becomes '5 mins ago'; the replace covers singular and
                // plural alike.
                if (shortForm) {
                    time = time.toString().replace("minute", "min");
                }
                result = time.toString();
            }
        }

        return result;
    }

    /**
     * Buckets the age in whole days using 30-day months and 365-day years; returns null for a null
     * or unparseable date.
     */
    public static String formatDaysAgo(Context context, String dateStr) {
        String result = null;
        Date date = parseDate(dateStr);
        if (date != null) {
            Date now = new Date();
            // Integer division truncates, so 47 hours gives 1 day, and a future date gives a
            // negative count that falls into the just-now branch.
            long days = (now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
            if (days < 1) {
                result = context.getString(R.string.time_since_just_now_full);
            } else if (days < 2) {
                result = "1 day";
            } else if (days < 30) {
                result = (int) days + " Days";
            } else {
                // Example: 75 days gives 2 months; the month count stays below 12 up to day 359.
                int months = (int) days / 30;
                if (months == 1) {
                    result = "1 Month";
                } else if (months < 12) {
                    result = months + " Months";
                } else {
                    int year = (int) days / 365;
                    // From day 360 to 364 the month count is 12 but the year count is still 0, so
                    // the text holds at 11 Months; 800 days gives 2 Years.
                    if (year == 0) {
                        result = "11 Months";
                    } else if (year == 1) {
                        result = "1 Year";
                    } else {
                        result = year + " Years";
                    }
                }
            }
        }

        return result;
    }

    /**
     * Splits on runs of underscores and whitespace, upper-cases each part's first letter and joins
     * with single spaces, so 'top_rated items' becomes 'Top Rated Items'. An empty source, or one
     * starting with a separator, yields an empty part on which substring(0, 1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String capitalizeWords(String source) {
        String[] parts = source.split("[_\\s]+");

        for (int ii = 0; ii < parts.length; ii++) {
            parts[ii] = parts[ii].substring(0, 1).toUpperCase() + parts[ii].substring(1);
        }
        return TextUtils.join(" ", parts);
    }


    /**
     * Below 10,000 the full number is printed with the default locale's grouping, as in 9,999;
     * larger values are scaled to thousands, millions or billions with three significant digits.
     */
    public static String formatCount(Integer number) {
        String out = null;
        if (number == null) {
            out = null;
        } else if (number < 10000) {
            out = String.format("%,d", number);
        } else {
            // exp counts whole powers of 1000 in the number: 12,345 gives 1 and 2,500,000 gives 2.
            int exp = (int) (Math.log(number) / Math.log(1000));
            // Example: 12,345 / 1000 = 12.345 rounds to 12.3, giving 12.3K.
            double scaled = BigDecimal.valueOf(number / Math.pow(1000, exp)).round(new MathContext(3)).doubleValue();
            // Rounding can reach 1000: 999,999 scales to 999.999, rounds to 1000, then moves up a
            // unit and prints 1M.
            if (scaled >= 1000) {
                scaled = scaled / 1000;
                exp++;
            }
            // exp starts at 1 for the K index; Integer.MAX_VALUE gives exp 3 and 2.15B, so the
            // index stays inside the three letters.
            out = formatNumber(scaled) + "KMB".charAt(exp - 1);
        }
        return out;
    }

    /**
     * Whole values lose the decimal part, so 1.0 prints 1, while 12.3 prints 12.3 through Double's
     * own string form.
     */
    private static String formatNumber(double number) {
        if (number != (long) number) {
            return String.format("%s", number);
        }

        return String.format("%d", (long) number);
    }

    /**
     * Counts bytes of the UTF-8 encoding, so 'é' gives 2; UTF-8 is a standard Java charset, so the
     * -1 branch is not reached.
     */
    public static int utf8Length(CharSequence text) {
        int length = -1;
        try {
            length = text.toString().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException uee) {
            length = -1;
        }

        return length;
    }

    /**
     * Example: '/a/b' splits into '', 'a', 'b' and becomes '/ a / b /'. The first part is always
     * skipped, so 'a/b' gives '/ b /', and '/' or a path with no slash gives just '/'.
     */
    public static String formatPath(String path) {

        String[] trailHead = path.split("/");
        String result = "/";
        if (trailHead.length > 1) {
            for (int ii = 1; ii < trailHead.length; ii++) {
                result += " " + trailHead[ii] + " /";
            }
        }
        return result;
    }

    /**
     * Returns the epoch, new Date(0), both when the daily deviation object is missing and when its
     * time fails to parse, so this method does not return null.
     */
    public static Date getDailyDeviationDate(DVNTDeviation dailyDeviationDeviation) {
        Date result = null;
        if (dailyDeviationDeviation.getDailyDeviation() == null) {
            DVNTLog.warn("[DD item] Expecting daily deviation object");
            result = new Date(0);
        } else {
            try {
                SimpleDateFormat dateFormat = DAFormatUtils$DateFormats.apiDateTime;
                result = dateFormat.parse(dailyDeviationDeviation.getDailyDeviation().getTime());
            } catch (ParseException pe) {
                pe.printStackTrace();
                DVNTLog.warn("[DD item] Unexpected date format DD object");
                result = new Date(0);
            }
        }

        return result;
    }

    public static Date getDeviationStreamDate(Stream<DVNTDeviation> deviationStream) {
        Date result = null;
        // Only the first deviation is read; a null first entry yields the epoch.
        DVNTDeviation dailyDeviationDeviation = deviationStream.get(0);
        if (dailyDeviationDeviation == null) {
            DVNTLog.warn("[DD item] Expecting non-empty deviation stream for DD date");
            result = new Date(0);
        } else {
            result = getDailyDeviationDate(dailyDeviationDeviation);
        }
        return result;
    }

    /**
     * Builds glyph, space, then text: the glyph is drawn in the brand icon font at 75% size and
     * the space and text in Calibre Regular. A one-character glyph with 'Hi' gives four
     * characters, icon span over 0 to 1 and regular font over 1 to 4.
     */
    public static Spannable formatIconText(Context context, int resId, String text) {
        // icon ligature looked up by the resource id
        CharSequence iconStr = context.getString(resId);
        SpannableStringBuilder spanned = new SpannableStringBuilder(iconStr);
        int iconLength = spanned.length();
        spanned.setSpan(new CalligraphyTypefaceSpan(
                DAFont.DA_BRAND_ICONS.getTypeface(context)),  0, iconLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps both icon spans from growing over the text appended next.
        spanned.setSpan(new RelativeSizeSpan(0.75f), 0, iconLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanned.append(" ").append(text);
        // Starting at iconLength makes the regular font cover the added space and text but not the
        // glyph.
        spanned.setSpan(new CalligraphyTypefaceSpan(
                DAFont.CALIBRE_REGULAR.getTypeface(context)), iconLength, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanned;
    }

}
