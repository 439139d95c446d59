/*
 * Fetches a category list for submissions. The three inputs are kept as given, and sendRequest
 * forwards them to the service. It then unwraps the response with getResults, so callers see the
 * list rather than its wrapper. equals and hashCode include all three inputs on top of the base
 * class's own state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTCategory;

import com.google.common.base.Objects;

/**
 * The categories under a path that a file of the type may be submitted to; with frequent, the user's frequent ones.
 */
public class DVNTSubmissionCategoryTreeRequestV1 extends DVNTAsyncRequestV1<DVNTCategory.List> {

    private final String categoryPath;
    private final String fileType;
    private final Boolean frequent;

    public DVNTSubmissionCategoryTreeRequestV1(String categoryPath, String fileType, Boolean frequent) {
        super(DVNTCategory.List.class);
        this.categoryPath = categoryPath;
        this.fileType = fileType;
        this.frequent = frequent;
    }

    @Override
    protected DVNTCategory.List sendRequest(String accessToken) {
        // A null frequent is sent as false. For example, frequent = null makes frequent != null
        // false, so false is passed; only Boolean.TRUE sends true.
        return getService().getSubmissionCategoryTree(accessToken, categoryPath, fileType, frequent != null && frequent).getResults();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTSubmissionCategoryTreeRequestV1 that = (DVNTSubmissionCategoryTreeRequestV1) o;

        return Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.fileType, that.fileType)
                && Objects.equal(this.frequent, that.frequent);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), categoryPath, fileType, frequent);
    }
}
