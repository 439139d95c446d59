/*
 * Gson target for the response to posting a deviation; it holds only the deviationid string, which
 * stays null if the key is absent.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

public class DVNTPostDeviationResponse {
    @SerializedName("deviationid")
    String deviationId;

    public DVNTPostDeviationResponse() {

    }

    public String getDeviationId() {
        return deviationId;
    }

    public void setDeviationId(String deviationId) {
        this.deviationId = deviationId;
    }
}
