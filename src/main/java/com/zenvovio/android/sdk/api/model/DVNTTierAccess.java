/*
 * Maps the tier access strings locked, unlocked and locked-subscribed onto constants; the
 * hyphenated string becomes LOCKED_SUBSCRIBED.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

public enum DVNTTierAccess {
    @SerializedName("locked")
    LOCKED,
    @SerializedName("unlocked")
    UNLOCKED,
    @SerializedName("locked-subscribed")
    LOCKED_SUBSCRIBED
}
