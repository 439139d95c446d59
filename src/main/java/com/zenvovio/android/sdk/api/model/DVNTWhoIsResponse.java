/*
 * Gson fills one whois hit from the same four keys DVNTUser reads at its top level; it has no
 * expansions, setters or equality of its own.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One user that a whois lookup found.
 */
public class DVNTWhoIsResponse implements Serializable {
    @SerializedName("userid")
    String userUUID;
    @SerializedName("username")
    String userName;
    @SerializedName("usericon")
    String userIconURL;
    @SerializedName("type")
    String type;

    public String getUserUUID() {
        return userUUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIconURL() {
        return userIconURL;
    }

    public String getType() {
        return type;
    }

    /**
     * A concrete ArrayList subclass, so the results field of DVNTWhoIsResponses keeps its element
     * type for Gson.
     */
    public static class List extends ArrayList<DVNTWhoIsResponse> {
    }
}
