package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of submitting a file to stash: its status, the new item's id and its stack, or, as
 * an endpoint error, what went wrong.
 */
public class DVNTStashSubmitResponse extends DVNTEndpointError {
    @SerializedName("itemid")
    Long itemId;
    @SerializedName("stack")
    String stack;
    @SerializedName("stackid")
    Long stackId;

    public Long getItemId() {
        return itemId;
    }

    public String getStack() {
        return stack;
    }

    public Long getStackId() {
        return stackId;
    }
}
