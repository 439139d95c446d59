/*
 * Read-only tier subscription model filled by Gson. Both Booleans are boxed and may be null. state
 * has no @SerializedName, so its key follows Gson's field naming.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DVNTTier implements Serializable {
    @SerializedName("is_user_subscribed")
    private Boolean isUserSubscribed;
    @SerializedName("can_user_subscribe")
    private Boolean canUserSubscribe;
    private String state;

    public Boolean getCanUserSubscribe() {
        return canUserSubscribe;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the is_user_subscribed value.
     */
    public Boolean getUserSubscribed() {
        return isUserSubscribed;
    }
}
