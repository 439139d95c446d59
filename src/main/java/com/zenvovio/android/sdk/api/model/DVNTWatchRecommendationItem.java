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

    public void setDeviations(DVNTAbstractDeviation.List deviations) {
        this.deviations = deviations;
    }

    public static class List extends ArrayList<DVNTWatchRecommendationItem> {
    }
}
