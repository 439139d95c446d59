package com.zenvovio.android.sdk.api.network.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of an answer shaped {"metadata": [...]} (deviation metadata): the requests unwrap it and hand its content on.
 */
public class DVNTMetadataWrapper<T> implements Serializable {

    @SerializedName("metadata")
    T metadata;

    public T getResults() {
        return metadata;
    }
}
