package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The users a whois lookup found, in the order asked for.
 */
public class DVNTWhoIsResponses implements Serializable {
    @SerializedName("results")
    DVNTWhoIsResponse.List results;

    public DVNTWhoIsResponse.List getResults() {
        return results;
    }
}
