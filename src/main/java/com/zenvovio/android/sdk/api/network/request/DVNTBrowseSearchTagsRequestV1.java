/*
 * Looks up tags by a typed name on the V1 service, with no signed-in user needed, and unwraps the
 * list of matches.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSearchedTag;

import com.google.common.base.Objects;

/**
 * The tags that start with the given text.
 */
public class DVNTBrowseSearchTagsRequestV1 extends DVNTAsyncRequestV1<DVNTSearchedTag.List> {

    private final String tagName;

    public DVNTBrowseSearchTagsRequestV1(String tagName) {
        super(DVNTSearchedTag.List.class);
        this.tagName = tagName;
    }

    @Override
    protected DVNTSearchedTag.List sendRequest(String accessToken) {
        // getResults takes the DVNTSearchedTag.List out of the service's wrapper.
        return getService().browseSearchTags(accessToken, tagName).getResults();
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTBrowseSearchTagsRequestV1 that = (DVNTBrowseSearchTagsRequestV1) o;

        return Objects.equal(this.tagName, that.tagName);
    }

    /**
     * There is no cache lifetime override, so the base default always expires and each run goes to
     * the network. The hash still tells one tagName from another.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), tagName);
    }
}
