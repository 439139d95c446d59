/*
 * Gson-mapped error fields shared by API responses; DVNTRequest treats a non-null error as a
 * failed call.
 */
package com.zenvovio.sdk;

import com.google.gson.annotations.SerializedName;

public class DVNTAPIResponse {
    @SerializedName("error")
    String error;

    @SerializedName("error_description")
    String errorDescription;

    @SerializedName("error_code")
    Integer errorCode;
}
