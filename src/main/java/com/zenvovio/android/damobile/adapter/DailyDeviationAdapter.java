/*
 * Lists DatedEwok items, each building a new view on every getView call with no view reuse. No row
 * is clickable, since isEnabled returns false for every position.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.ewok.DatedEwok;

public class DailyDeviationAdapter extends ArrayAdapter<DatedEwok>{

    public DailyDeviationAdapter(Activity context) {
        super(context, 0);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DatedEwok item = getItem(position);
        View view = item.createView((Activity)getContext(), viewGroup);

        // The first row gets top padding equal to the indicator bar height, keeping its other
        // paddings, so its content starts below the bar.
        if(position == 0) {
            int statusHeight = (int)(getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height));
            view.setPadding(view.getPaddingLeft(), statusHeight, view.getPaddingRight(), view.getPaddingBottom());
        }

        return view;
    }
}
