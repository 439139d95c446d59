/*
 * Hides watcher entries with no user, with no member type, or with a type that MemberType.fromType
 * does not recognise.
 */
package com.zenvovio.android.damobile.stream.filter;

import android.util.Log;

import com.zenvovio.android.damobile.util.MemberType;
import com.zenvovio.android.sdk.api.model.DVNTFriend;

public class WatcherFilter implements StreamFilter<DVNTFriend> {
    @Override
    public boolean accept(DVNTFriend data) {
        String type;

        // Any exception thrown while reading the user or its type is logged and the entry is
        // hidden rather than rethrown.
        try {
            if (data.getUser() == null) {
                return true;
            }
            type = data.getUser().getType();
            if (type == null || type.isEmpty()) {
                return true;
            }
        }
        catch (Exception e) {
            Log.e("WatchersListAdapter", "Error parsing result: " + data.getUser());
            return true;
        }
        return MemberType.fromType(type) == null;
    }
}
