/*
 * Gson mapping of the access_token field; DVNTLogRequest sends it as the token query parameter.
 */
package com.zenvovio.sdk;

import com.google.gson.annotations.SerializedName;

public class DVNTToken {
    @SerializedName("access_token")
    public String accessToken;
}
