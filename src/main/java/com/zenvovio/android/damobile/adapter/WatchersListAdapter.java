/*
 * Lists watchers, accepting only entries whose user has a type that MemberType.fromType
 * recognises, and ignoring repeats. watcherSet mirrors the accepted entries, getCount reports its
 * size, and clear empties both the set and the list so they stay in step.
 */
package com.zenvovio.android.damobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.damobile.view.WatchListUserLayout;
import com.zenvovio.android.sdk.api.model.DVNTFriend;

import java.util.HashSet;

public class WatchersListAdapter extends ArrayAdapter<DVNTFriend> {
    HashSet<DVNTFriend> watcherSet = new HashSet<DVNTFriend>();

    public WatchersListAdapter(Context context) {
        super(context, 0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WatchListUserLayout resultView;
        if (convertView == null) {
            // Each row is a WatchListUserLayout, reused when the list supplies one and rebound to
            // the friend at this position.
            resultView = new WatchListUserLayout(getContext(), null);
        } else
            resultView = (WatchListUserLayout) convertView;

        resultView.bindFriend(getItem(position));
        return resultView;
    }

    @Override
    public void add(DVNTFriend object) {
        String userTypeString;
        // Any exception while reading the user or its type is logged and the entry is skipped.
        try {
            if (watcherSet.contains(object))
                return;

            if (object.getUser() == null)
                return;

            userTypeString = object.getUser().getType();
            //Ignore user entries without type
            if (userTypeString == null || userTypeString.isEmpty()) {
                return;
            }
        } catch (Exception e) {
            Log.e("WatchersListAdapter", "Error parsing result: " + object.getUser());
            return;
        }

        //Add user only if it's one of the known types
        MemberType userType = MemberType.fromType(userTypeString);
        if (userType != null) {
            watcherSet.add(object);
            super.add(object);
        }
    }

    @Override
    public int getCount() {
        // The count comes from the set, which matches the list length as long as entries arrive
        // only through this add and leave through clear.
        return watcherSet.size();
    }

    @Override
    public void clear() {
        watcherSet.clear();
        super.clear();
    }


}
