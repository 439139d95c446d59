/*
 * Reads the category tree under a path from the V1 flavored service, not the plain V1 one, and
 * unwraps the category list. It needs no signed-in user.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTCategory;

import com.google.common.base.Objects;

/**
 * The categories under a path; filtered leaves out those that can't be browsed.
 */
public class DVNTCategoryTreeRequestV1 extends DVNTAsyncRequestV1Extra<DVNTCategory.List> {

    private final String categoryPath;
    /**
     * A primitive boolean, so it is always sent as true or false, never null.
     */
    private final boolean filtered;

    public DVNTCategoryTreeRequestV1(String categoryPath, boolean filtered) {
        super(DVNTCategory.List.class);
        this.categoryPath = categoryPath;
        this.filtered = filtered;
    }

    @Override
    protected DVNTCategory.List sendRequest(String accessToken) {
        // getResults takes the category list out of the service's results wrapper.
        return getService().getCategoryTree(accessToken, categoryPath, filtered).getResults();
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

        DVNTCategoryTreeRequestV1 that = (DVNTCategoryTreeRequestV1) o;

        return Objects.equal(this.categoryPath, that.categoryPath)
                && Objects.equal(this.filtered, that.filtered);
    }

    @Override
    public int hashCode() {
        // filtered is boxed into the hash, so a path requested filtered and unfiltered gets two
        // cache keys.
        return Objects.hashCode(super.hashCode(), categoryPath, filtered);
    }
}
