/*
 * Models an API error body, which Gson fills from JSON or code builds through the two-argument
 * constructor and setters. toString prints error, errorDescription and errorCode for logs.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The error body the API sends with a non-200 answer:
 * {"error": ..., "error_description": ..., "error_code": ...}.
 */
public class DVNTEndpointError implements Serializable {
    @SerializedName("status")
    String status;
    @SerializedName("error")
    String error;
    /**
     * The only public field, so it can be read or written directly as well as through its
     * accessors.
     */
    @SerializedName("error_description")
    public String errorDescription;
    @SerializedName("error_code")
    String errorCode;

    public DVNTEndpointError() {
    }

    /**
     * Leaves status and errorCode null until they are set.
     */
    public DVNTEndpointError(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Leaves status out of the text.
        return "DVNTEndpointError{error=" + error + ", errorDescription=" + errorDescription + ", errorCode=" + errorCode + "}";
    }
}
