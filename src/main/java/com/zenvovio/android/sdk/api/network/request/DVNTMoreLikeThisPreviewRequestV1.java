/*
 * Requests a preview of deviations related to a seed, fetched by moreLikeThisPreview with the
 * caller's access token. Besides calling the service directly, it implements GroupableRequest by
 * describing the same call as an endpoint constant plus a GET argument map holding the seed, with
 * no POST arguments. Equality and hashing add the seed to the base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTMoreLikeThisPreviewResults;
import com.zenvovio.android.sdk.api.network.service.DVNTServiceV1;

import com.google.common.base.Objects;
import com.google.common.reflect.TypeToken;

import java.util.HashMap;

/**
 * A preview of the deviations like the seed deviation, and more by its author.
 */
public class DVNTMoreLikeThisPreviewRequestV1 extends DVNTAsyncRequestV1<DVNTMoreLikeThisPreviewResults> implements GroupableRequest {

    private final String seed;

    public DVNTMoreLikeThisPreviewRequestV1(String seed) {
        super(DVNTMoreLikeThisPreviewResults.class);
        this.seed = seed;
    }

    @Override
    protected DVNTMoreLikeThisPreviewResults sendRequest(String accessToken) {
        return getService().moreLikeThisPreview(accessToken, seed);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public String getGroupEndpoint() {
        return DVNTServiceV1.MORE_LIKE_THIS_PREVIEW_ENDPOINT;
    }

    @Override
    public HashMap<String, Object> getGETArguments() {
        HashMap<String, Object> arguments = new HashMap<>();
        // The key "seed" matches the parameter sendRequest passes, so both paths ask for the same
        // data; a null seed is stored as a null map value, which HashMap allows.
        arguments.put("seed", seed);
        return arguments;
    }

    @Override
    public HashMap<String, Object> getPOSTArguments() {
        // Returns null, not an empty map, so anything reading it must check for null first.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTMoreLikeThisPreviewRequestV1 that = (DVNTMoreLikeThisPreviewRequestV1) o;

        return Objects.equal(this.seed, that.seed);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), seed);
    }
}
