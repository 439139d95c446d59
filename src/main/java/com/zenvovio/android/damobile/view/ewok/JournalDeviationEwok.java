/*
 * Builds views for a journal deviation: JournalThumbView for thumbnails and JournalFullView for
 * the full view, both built from the deviation alone. The container and size arguments are
 * ignored.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.view.JournalFullView;
import com.zenvovio.android.damobile.view.JournalThumbView;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public class JournalDeviationEwok extends DeviationEwok {
    public JournalDeviationEwok(DVNTDeviation deviation) {
        super(deviation);
    }

    @Override
    public View createView(Activity context, ViewGroup container) {
        return createThumbView(context, null, 0, 0);
    }

    public View createThumbView(Activity context, ViewGroup container, int width, int height) {
        return new JournalThumbView(context, deviation);
    }

    @Override
    public View createFullView(final Context context) {
        return new JournalFullView(context, deviation);
    }

    @Override
    public DeviationType getType() {
        return DeviationType.JOURNAL;
    }
}
