/*
 * Shows each deviation of a Stream as a full-width preview built by DeviationFullWidthEwok. Row
 * count and row data both come from the stream, not from ArrayAdapter's own list, so items added
 * to the adapter itself change nothing shown.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.ewok.decorator.DeviationFullWidthEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTDeviationInfo;

/**
 * An adapter that shows the deviations of a stream as full-width previews.
 */
public class DeviationsFullWidthAdapter extends ArrayAdapter {

    Stream<DVNTDeviationInfo> stream;
    Stream.Notifiable listener;

    public DeviationsFullWidthAdapter(Context context, Stream<DVNTDeviationInfo> stream) {
        super(context, 0);
        this.stream = stream;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled FrameLayout is emptied and reused as the container; a new one spans the
        // list's width.
        FrameLayout resultView;
        if(convertView != null) {
            resultView = (FrameLayout)convertView;
            resultView.removeAllViews();
        } else {
            resultView = new FrameLayout(getContext());
            resultView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }

        // Each call builds a fresh decorated view; stream entries are cast to DVNTDeviation.
        DeviationFullWidthEwok decorator = new DeviationFullWidthEwok((DVNTDeviation) stream.get(position));
        View decoratedView = decorator.createView((Activity)getContext(), parent);

        resultView.addView(decoratedView);

        return resultView;
    }

    @Override
    public int getCount() {
        // The count follows the stream's current items, so the list shows as many rows as the
        // stream has loaded.
        return stream.getItems().size();
    }
}
