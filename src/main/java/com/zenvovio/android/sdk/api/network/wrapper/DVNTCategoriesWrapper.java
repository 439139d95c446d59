package com.zenvovio.android.sdk.api.network.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of an answer shaped {"categories": [...]} (category trees): the requests unwrap it and hand its content on.
 */
public class DVNTCategoriesWrapper<T> implements Serializable {

    @SerializedName("categories")
    T categories;

    public T getResults() {
        return categories;
    }
}
