/*
 * Gson fills the one success flag from the reply. Subclasses such as the stash rename result reuse
 * it, and the setter and second constructor let code build one by hand.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of an action endpoint: {"success": true}.
 */
public class DVNTSuccess implements Serializable {
    /**
     * A primitive, so a reply without the success key reads as false.
     */
    @SerializedName("success")
    boolean success;

    public DVNTSuccess() {
    }

    public DVNTSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
