package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A stack of like feedback messages, shown through its newest message: the stack's id and how
 * many messages it holds.
 */
public class DVNTFeedbackMessageStack extends DVNTFeedbackMessage {
    @SerializedName("stackid")
    String stackId;
    @SerializedName("stack_count")
    Integer count;

    public String getStackId() {
        return stackId;
    }

    public Integer getCount() {
        return count;
    }

    public static class List extends ArrayList<DVNTFeedbackMessageStack> {
    }
}
