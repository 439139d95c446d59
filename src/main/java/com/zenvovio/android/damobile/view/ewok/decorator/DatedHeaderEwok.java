/*
 * Builds a two-part date heading above any child ewok. Subclasses supply the child and its date.
 * createView and getPreviewWithDimensions both end in createDatedHeaderLayout, which inflates the
 * header layout, fills the day-name and short month-day labels from the date, and places the
 * child's own createView result in the item_preview frame. getDateFromDeviationDD parses a
 * deviation's daily-deviation time for subclasses to use as that date.
 */
package com.zenvovio.android.damobile.view.ewok.decorator;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DADateUtils;
import com.zenvovio.android.damobile.view.ewok.DatedEwok;
import com.zenvovio.android.damobile.view.ewok.Ewok;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

import java.text.ParseException;
import java.util.Date;

/**
 * DatedHeaderEwok is a decorator class that wraps an Ewok
 * with a dated heading.
 */
public abstract class DatedHeaderEwok implements DatedEwok {

    protected abstract Ewok getChildEwok();
    public abstract Date getDate();

    @Override
    public View createView(Activity context, ViewGroup parent) {
        return getPreviewWithDimensions(context, parent, 0, 0);
    }

    /**
     * Width and height are ignored; the child is always built through createView.
     */
    public View getPreviewWithDimensions(Activity context, ViewGroup parent, int width, int height) {
        return createDatedHeaderLayout(context, parent, getDate());
    }

    public View createDatedHeaderLayout(Activity context, ViewGroup parent, Date date) {
        // Inflated with no parent, so the returned root is not attached and the caller must add
        // it. The child, by contrast, is built against the real parent.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ewok_list_item_with_header, null);

        TextView headerLeft = (TextView) layout.findViewById(R.id.header_left);
        TextView headerRight = (TextView) layout.findViewById(R.id.header_right);
        FrameLayout frameLayout = (FrameLayout) layout.findViewById(R.id.item_preview);

        // A null date leaves both header labels as the layout inflated them, rather than failing.
        if (date != null) {
            headerLeft.setText(DADateUtils.Formats.DAY_NAME.format(date));
            headerRight.setText(DADateUtils.Formats.MONTH_DAY_SHORT.format(date));
        }

        frameLayout.addView(getChildEwok().createView(context, parent));
        return layout;
    }

    /**
     * The argument must be non-null, because it is dereferenced right away. Returns null when the
     * daily-deviation field is missing, which is logged, and also when its time string doesn't
     * parse, which prints a stack trace.
     */
    protected Date getDateFromDeviationDD(DVNTDeviationInfo dvntDeviationInfo) {
        Date date = null;
        if (dvntDeviationInfo.getDailyDeviation() == null) {
            Log.e("DatedHeaderEwok", "null daily_deviation field for deviation " + dvntDeviationInfo.getId());
        } else {
            try {
                date = DADateUtils.Formats.YEAR_MONTH_DAY_HOUR_MIN_SEC_TIMEZONE.parse(dvntDeviationInfo.getDailyDeviation().getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
}
