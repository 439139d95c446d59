package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A short-lived web-session token that lets an embedded web page act as the signed-in user.
 */
public class DVNTDamnToken implements Serializable {
    @SerializedName("status")
    String status;
    @SerializedName("damntoken")
    String damnToken;

    public String getStatus() {
        return status;
    }

    public String getDamnToken() {
        return damnToken;
    }
}
