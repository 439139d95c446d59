/*
 * Maps one post entry that carries a journal deviation and a user status, each null when its key
 * is absent.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DVNTPost {

    @SerializedName("journal")
    DVNTDeviation journal;

    @SerializedName("status")
    DVNTUserStatus status;

    public DVNTDeviation getJournal() {
        return journal;
    }

    public DVNTUserStatus getStatus() {
        return status;
    }

    /**
     * Named subclass, so the element type is available as a class literal.
     */
    public static class List extends ArrayList<DVNTPost> { }
}
