package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outcome of sending a note, one result per recipient.
 */
public class DVNTSendNoteResults implements Serializable {
    @SerializedName("results")
    ArrayList<DVNTSendNoteResult> results;

    public ArrayList<DVNTSendNoteResult> getResults() {
        return results;
    }

    /**
     * True when the note reached every recipient.
     */
    public boolean isSuccess() {
        if (results == null || results.isEmpty()) {
            return false;
        }
        for (DVNTSendNoteResult result : results) {
            if (!result.success) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the note reached one recipient.
     */
    public static class DVNTSendNoteResult implements Serializable {
        @SerializedName("success")
        boolean success;
        @SerializedName("user")
        DVNTUser user;

        public boolean isSuccess() {
            return success;
        }

        public DVNTUser getUser() {
            return user;
        }
    }
}
