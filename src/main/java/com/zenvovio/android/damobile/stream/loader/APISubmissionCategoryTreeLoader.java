/*
 * Fetches a submission category tree and hands the whole filtered list to a listener in one call.
 * The constructor decides whether frequent categories are requested. load ignores offset and
 * manualRequest and always bypasses the cache. The callback removes categories through
 * CategoryFilter and then dispatches the rest, with has-more set to false and a null next offset,
 * so there is never a second page.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTCategory;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;

public class APISubmissionCategoryTreeLoader extends StreamLoader<DVNTCategory> {
    private String path;
    private String type;
    private Boolean useFrequent;

    public APISubmissionCategoryTreeLoader(String path, String type, Boolean useFrequent) {
        this.path = path;
        this.type = type;
        // A path starting with "frequent", such as "frequent/x", forces useFrequent to true and
        // never reads the flag, because || short-circuits. Any other path unboxes the passed
        // Boolean.
        this.useFrequent = (path != null && path.startsWith("frequent")) || useFrequent;
    }

    @Override
    public void load(Context ctx, int offset, boolean manualRequest, final StreamLoadListener<DVNTCategory> listener) {
        // Captures the outer loader so the anonymous callback can hand it to CategoryFilter.
        final APISubmissionCategoryTreeLoader categoryTreeLoader = this;

        // The cache is skipped on every call, whatever manualRequest says.
        DVNTAsyncAPI.submissionCategoryTree(path, type, useFrequent).noCache()
                .call(ctx, new DVNTAsyncRequestListener<DVNTCategory.List>() {
                    @Override
                    public void onSuccess(DVNTCategory.List result) {
                        this.onCategories(result);
                    }

                    public void onCategories(DVNTCategory.List result) {
                        // Collections2.filter returns a live view over result. Lists.newArrayList
                        // then copies that view into an independent list before it is dispatched.
                        Collection<DVNTCategory> filteredCats = Collections2.filter(result, new CategoryFilter(categoryTreeLoader));

                        if (listener != null) {
                            listener.dispatchResults(Lists.newArrayList(filteredCats), false /* we always return all the contents at once */, null);

                        }
                    }

                    @Override
                    public void onFailure(DVNTEndpointError error) {
                        listener.onError(ErrorType.ENDPOINT, error.getErrorDescription());
                    }

                    @Override
                    public void onException(Exception e) {
                        listener.onError(ErrorType.NETWORK, e.getMessage());
                    }

                });
    }

    /**
     * Keeps each category whose path is not exactly "contests" or "flash". The comparison is by
     * whole-string equality, so "contests/sub" still passes.
     */
    static class CategoryFilter implements Predicate<DVNTCategory> {
        protected String[] excludedPaths;
        private final APISubmissionCategoryTreeLoader loader;

        CategoryFilter(APISubmissionCategoryTreeLoader loader) {
            this.loader = loader;
            this.excludedPaths = new String[]{"contests", "flash"};
        }

        @Override
        public boolean apply(DVNTCategory category) {
            return !Arrays.asList(excludedPaths).contains(category.getCatPath());
        }
    }

    @Override
    public String getListenerId() {
        // Concatenates path and type directly: path "a" and type "b" give "categorytreeloaderab",
        // and null values appear as "null".
        return "categorytreeloader" + path + type;
    }
}
