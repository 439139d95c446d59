package com.zenvovio.android.sdk.api.network.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of an answer shaped {"results": [...]} (browse, tag and friend-search lists, grouped answers): the requests unwrap it and hand its content on.
 */
public class DVNTResultsWrapper<T> implements Serializable {

    @SerializedName("results")
    T results;

    public T getResults() {
        return results;
    }
}
