/*
 * Extends the listed deviation fields with publishing state and the premium-folder and tier data
 * that Gson fills from the response. The getters return the fields unchanged.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A full deviation: the listed fields plus premium and tier data and publishing state.
 */
public class DVNTDeviation extends DVNTDeviationInfo {
    /**
     * Boxed, so a key the response leaves out reads as null rather than false.
     */
    @SerializedName("is_published")
    Boolean isPublished;
    @SerializedName("is_blocked")
    Boolean isBlocked;
    @SerializedName("premium_folder_data")
    DVNTPremiumData premiumData;
    @SerializedName("tier")
    DVNTTier tier;
    @SerializedName("tier_access")
    DVNTTierAccess tierAccess;

    /**
     * The empty constructor lets Gson and deserialization build an instance before they set its
     * fields.
     */
    public DVNTDeviation() {
    }

    public Boolean getIsPublished() {
        return isPublished;
    }

    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public DVNTPremiumData getPremiumData() {
        return premiumData;
    }

    public DVNTTier getTier() {
        return tier;
    }

    public DVNTTierAccess getTierAccess() {
        return tierAccess;
    }

    public static class List extends ArrayList<DVNTDeviation> {
    }
}
