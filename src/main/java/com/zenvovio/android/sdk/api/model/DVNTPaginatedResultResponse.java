package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page of deviations. Folder listings also send the folder's name.
 */
public class DVNTPaginatedResultResponse extends DVNTPaginatedResult<DVNTDeviation.List> {
    @SerializedName("name")
    String name;

    public String getName() {
        return name;
    }
}
