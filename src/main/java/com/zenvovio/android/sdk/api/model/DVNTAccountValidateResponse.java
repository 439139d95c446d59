package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The result of validating sign-up fields: for each field, the message saying what is wrong with
 * it, or null when it is valid.
 */
public class DVNTAccountValidateResponse implements Serializable {
    @SerializedName("username")
    String userNameValidationResult;
    @SerializedName("password")
    String passwordValidationResult;
    @SerializedName("email")
    String emailValidationResult;

    public String getUserNameValidationResult() {
        return userNameValidationResult;
    }

    public String getPasswordValidationResult() {
        return passwordValidationResult;
    }

    public String getEmailValidationResult() {
        return emailValidationResult;
    }
}
