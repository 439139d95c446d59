/*
 * Turns curated modules into displayable items for a list, skipping a module that was already
 * added and any whose item reports itself as not displayable. getView asks the item for its own
 * view and pads the top of the first row.
 */
package com.zenvovio.android.damobile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.damobile.view.ewok.module.ModuleEwok;
import com.zenvovio.android.sdk.api.model.DVNTCuratedModule;

import java.util.HashSet;

public class TodayAdapter extends ArrayAdapter<ModuleEwok> {

    /**
     * Holds only the modules that were accepted, compared by DVNTCuratedModule equality; a
     * rejected module is built and checked again if it is added again.
     */
    private HashSet<DVNTCuratedModule> moduleSet = new HashSet<DVNTCuratedModule>();

    public TodayAdapter(Activity context) {
        super(context, 0);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void add(final DVNTCuratedModule object) {
        if (moduleSet.contains(object))
            return;

        // The set is checked first, so a module already accepted is never passed to EwokFactory
        // again.
        ModuleEwok ewok = EwokFactory.getDisplayableItem(object);
        //Do not include anything that is marked as not displayable;
        if (ewok.isDisplayable()) {
            moduleSet.add(object);
            super.add(ewok);
        }
    }

    private View padView(View view, int position) {

        //Pad first row of the view
        if (position == 0) {
            // The indicator bar height is added to the view's existing top padding rather than
            // replacing it.
            int padding = (int) getContext().getResources().getDimension(R.dimen.standard_indicator_bar_height);
            view.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop() + padding,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not used; the item builds its view and receives a 1-based index, so
        // position 0 passes 1.
        View moduleView = getItem(position).getModuleView((Activity) getContext(), parent, position + 1);

        return padView(moduleView, position);
    }
}
