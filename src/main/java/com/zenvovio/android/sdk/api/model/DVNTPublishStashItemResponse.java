package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of publishing a stash item: its status, and the new deviation's id and link.
 */
public class DVNTPublishStashItemResponse implements Serializable {
    @SerializedName("status")
    String status;
    @SerializedName("url")
    String url;
    @SerializedName("deviationid")
    String deviationId;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getDeviationId() {
        return deviationId;
    }
}
