package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of posting a status: the new status's id.
 */
public class DVNTPostStatusResponse implements Serializable {
    @SerializedName("statusid")
    String statusId;

    public String getStatusId() {
        return statusId;
    }
}
