package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of submitting a file to stash: its status, the new item's id and its stack, or the
 * error when it failed.
 */
public class DVNTStashSubmitResponse implements Serializable {
    @SerializedName("status")
    String status;
    @SerializedName("itemid")
    Long itemId;
    @SerializedName("stack")
    String stack;
    @SerializedName("stackid")
    Long stackId;
    @SerializedName("error")
    String error;
    @SerializedName("error_description")
    String errorDescription;

    public String getStatus() {
        return status;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getStack() {
        return stack;
    }

    public Long getStackId() {
        return stackId;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
