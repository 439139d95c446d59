/*
 * Heads a deviation stream preview with the daily-deviation date of the stream's first item.
 * getPreviewWithDimensions builds the shared dated header layout, then hides the inner grid title
 * because the header already shows the date. It also makes the header row open the torpedo
 * gallery.
 */
package com.zenvovio.android.damobile.view.ewok.decorator;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.DADateUtils;
import com.zenvovio.android.damobile.view.TorpedoPreview;
import com.zenvovio.android.damobile.view.ewok.DeviationStreamEwok;
import com.zenvovio.android.damobile.view.ewok.Ewok;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

import java.util.Date;

/**
 * DatedStreamEwok is a deviation stream Ewok with a dated heading.
 */
public class DatedStreamEwok extends DatedHeaderEwok {

    private DeviationStreamEwok deviationStreamEwok;

    public DatedStreamEwok(DeviationStreamEwok deviationStreamEwok) {
        this.deviationStreamEwok = deviationStreamEwok;
    }

    @Override
    protected Ewok getChildEwok() {
        return deviationStreamEwok;
    }

    @Override
    public View createView(final Activity context, ViewGroup parent) {
        return getPreviewWithDimensions(context, parent, 0, 0);
    }

    @Override
    public View getPreviewWithDimensions(final Activity context, ViewGroup parent, int width, int height) {
        // Fetched once and reused for both the header labels and the grid title, so both come from
        // the same value.
        Date date = getDate();
        View layout = createDatedHeaderLayout(context, parent, date);

        // Skipped for a null date, which leaves the child's grid title as it was.
        if (date != null) {
            deviationStreamEwok.setGridTitle(DADateUtils.Formats.MONTH_DAY_COMMA_YEAR.format(date));
        }

        //Hide grid title and replace it with Dated Header layout's title instead.
        TextView innerTitle = (TextView) layout.findViewById(R.id.item_title);
        if(innerTitle != null) {
            innerTitle.setVisibility(View.GONE);
        }
        final TorpedoPreview torpedoPreview = (TorpedoPreview)layout.findViewById(R.id.torpedo_preview);
        // The gallery listener is attached only when the child's layout contains a torpedo
        // preview. In that case the item_preview_header view is dereferenced without a check, so
        // it must exist in that layout.
        if(torpedoPreview != null) {
            layout.findViewById(R.id.item_preview_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    torpedoPreview.openGallery();
                }
            });
        }

        return layout;
    }

    @Override
    public Date getDate() {
        Date date = null;
        // Dates the whole stream by its first element. A null first element falls back to the
        // current time, while a deviation lacking daily-deviation data yields null.
        DVNTDeviationInfo dvntDeviationInfo = deviationStreamEwok.getStream().get(0);

        if (dvntDeviationInfo == null) {
            Log.e("DatedStreamEwok", "Failed to get deviation for DD date");
            date = new Date();
        } else {
           date = getDateFromDeviationDD(dvntDeviationInfo);
        }
        return date;
    }
}
