/*
 * Pairs a recommended user with some of their deviations. Equality and hashing rest on the user
 * alone, through DVNTUser's id-and-name equality, so two items for the same user are equal
 * whatever their deviations.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user recommended to watch, with some of their deviations.
 */
public class DVNTWatchRecommendationItem implements Serializable {
    @SerializedName("user")
    DVNTUser user;
    @SerializedName("deviations")
    DVNTAbstractDeviation.List deviations;

    public DVNTUser getUser() {
        return user;
    }

    public DVNTAbstractDeviation.List getDeviations() {
        return deviations;
    }

    /**
     * Replaces the deviation list; deviations take no part in equals or hashCode, so the item
     * keeps its identity.
     */
    public void setDeviations(DVNTAbstractDeviation.List deviations) {
        this.deviations = deviations;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTWatchRecommendationItem)) return false;
        Object other = ((DVNTWatchRecommendationItem) o).user;
        // Delegates to DVNTUser.equals; two items whose users are both null count as equal.
        return user == null ? other == null : user.equals(other);
    }

    @Override
    public int hashCode() {
        // 0 for a null user, otherwise the user's hash, which keeps it consistent with equals.
        return user == null ? 0 : user.hashCode();
    }

    public static class List extends ArrayList<DVNTWatchRecommendationItem> {
    }
}
