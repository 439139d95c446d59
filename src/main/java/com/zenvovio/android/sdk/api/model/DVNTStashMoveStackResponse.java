package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of a stash move: the stack moved into, and the stacks and items whose place changed.
 */
public class DVNTStashMoveStackResponse implements Serializable {
    @SerializedName("target")
    DVNTStashStackMetadata target;
    @SerializedName("changes")
    ArrayList<DVNTStashStackMetadata> changes;

    public DVNTStashStackMetadata getTarget() {
        return target;
    }

    public ArrayList<DVNTStashStackMetadata> getChanges() {
        return changes;
    }
}
