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

    /**
     * Two stacks are the same when their stack ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DVNTFeedbackMessageStack)) return false;
        String other = ((DVNTFeedbackMessageStack) o).stackId;
        return stackId == null ? other == null && super.equals(o) : stackId.equals(other);
    }

    @Override
    public int hashCode() {
        return stackId == null ? super.hashCode() : stackId.hashCode();
    }

    public static class List extends ArrayList<DVNTFeedbackMessageStack> {
    }
}
