package com.zenvovio.android.sdk.api.network.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of an answer shaped {"include": {...}} (feed settings): the requests unwrap it and hand its content on.
 */
public class DVNTIncludeWrapper<T> implements Serializable {

    @SerializedName("include")
    T include;

    public T getInclude() {
        return include;
    }
}
