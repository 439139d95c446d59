/*
 * Models one watch-list entry read from JSON. Equality and hashing rest only on the wrapped user,
 * so two entries for the same user match even when their watch flags or last visit differ.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An entry of a watch list: the user, whether the viewer watches them and they the viewer, and
 * when they last visited.
 */
public class DVNTFriend implements Serializable {
    @SerializedName("user")
    DVNTUser user;
    @SerializedName("is_watching")
    boolean youreWatching;
    @SerializedName("watches_you")
    boolean watchesYou;
    @SerializedName("lastvisit")
    String lastVisit;

    public DVNTUser getUser() {
        return user;
    }

    public boolean getYoureWatching() {
        return youreWatching;
    }

    public boolean getWatchesYou() {
        return watchesYou;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    /**
     * Changes only the local copy. Equality and hash ignore this flag, so a changed entry still
     * matches in lists and sets.
     */
    public void setYoureWatching(boolean youreWatching) {
        this.youreWatching = youreWatching;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTFriend)) return false;
        // Delegates to DVNTUser.equals; two entries whose users are both null are equal.
        Object other = ((DVNTFriend) o).user;
        return user == null ? other == null : user.equals(other);
    }

    @Override
    public int hashCode() {
        return user == null ? 0 : user.hashCode();
    }

    public static class List extends ArrayList<DVNTFriend> {
    }
}
