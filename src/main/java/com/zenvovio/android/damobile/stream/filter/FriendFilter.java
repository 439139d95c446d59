/*
 * Hides incomplete friend entries, unwatched friends, and friends whose username maps to false in
 * the shared AbstractWatchButton.watchStates map.
 */
package com.zenvovio.android.damobile.stream.filter;

import com.zenvovio.android.damobile.view.AbstractWatchButton;
import com.zenvovio.android.sdk.api.model.DVNTFriend;

public class FriendFilter implements StreamFilter<DVNTFriend> {
    @Override
    public boolean accept(DVNTFriend data) {
        // The null checks short-circuit before any later getter runs, and a username missing from
        // watchStates leaves the friend shown.
        return
                data == null ||
                        data.getUser() == null ||
                        data.getUser().getUserName() == null ||
                        !data.getYoureWatching() ||
                        (AbstractWatchButton.watchStates.containsKey(data.getUser().getUserName()) &&
                                !AbstractWatchButton.watchStates.get(data.getUser().getUserName()));
    }
}
