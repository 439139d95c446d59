package com.zenvovio.android.sdk.api.network.wrapper;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One answer of the aggregate endpoint: the identifier its request was sent under, the HTTP status
 * of that request and its JSON body, which DVNTAsyncGroupedRequest reads as the request's own answer
 * type.
 */
public class DVNTGroupedRequestResponse implements Serializable {

    @SerializedName("id")
    String id;

    @SerializedName("status")
    Integer status;

    @SerializedName("response")
    JsonElement response;

    public String getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public JsonElement getResponse() {
        return response;
    }

    public static class List extends ArrayList<DVNTGroupedRequestResponse> {
    }
}
