package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of a status-only endpoint such as placebo: {"status": "success"}.
 */
public class DVNTStatus implements Serializable {
    public static final String SUCCESS = "success";

    @SerializedName("status")
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(status);
    }
}
