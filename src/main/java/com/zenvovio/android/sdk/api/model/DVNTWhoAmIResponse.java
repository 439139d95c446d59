/*
 * Gson fills the signed-in user's reply. The id, name, icon and type keys match DVNTUser's, but
 * here the type key lands in userType. The class adds the account's e-mail and three account
 * flags. It has no setters and no equals of its own, so each instance keeps what was read.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user: id, name, icon, type, e-mail and account flags.
 */
public class DVNTWhoAmIResponse implements Serializable {
    @SerializedName("userid")
    String userUUID;
    @SerializedName("username")
    String userName;
    @SerializedName("usericon")
    String userIconURL;
    @SerializedName("type")
    String userType;
    /**
     * Null when the reply has no email key.
     */
    @SerializedName("email")
    String email;
    /**
     * The three account flags are primitives, so a reply missing newsletter, is_minor or verified
     * reads that flag as false.
     */
    @SerializedName("newsletter")
    boolean newsletterRecipient;
    @SerializedName("is_minor")
    boolean minor;
    @SerializedName("verified")
    boolean verified;

    public String getUserUUID() {
        return userUUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIconURL() {
        return userIconURL;
    }

    public String getUserType() {
        return userType;
    }

    public String getEmail() {
        return email;
    }

    public boolean isNewsletterRecipient() {
        return newsletterRecipient;
    }

    public boolean isMinor() {
        return minor;
    }

    public boolean isVerified() {
        return verified;
    }
}
