/*
 * Publishes a stash item by passing publishStashItem the item id plus values read from a
 * DVNTPublishOptions object, one getter per positional argument. Equality and hashing use the item
 * id, title, tags and options on top of the base class's state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;
import com.zenvovio.android.sdk.api.model.DVNTPublishStashItemResponse;

import com.google.common.base.Objects;

import java.util.ArrayList;

/**
 * Publishes a stash item as a deviation with the given publishing options (maturity, comments,
 * downloads, agreements, watermark, resolution and licence). The item keeps the title and tags it
 * has in the stash; they key the request.
 */
public class DVNTPublishStashItemRequestV1 extends DVNTAsyncRequestV1<DVNTPublishStashItemResponse> {

    private final Long itemId;
    private final String title;
    private final ArrayList<String> tags;
    private final DVNTPublishOptions options;

    public DVNTPublishStashItemRequestV1(Long itemId, String title, ArrayList<String> tags, DVNTPublishOptions options) {
        super(DVNTPublishStashItemResponse.class);
        this.itemId = itemId;
        this.title = title;
        this.tags = tags;
        this.options = options;
    }

    @Override
    protected DVNTPublishStashItemResponse sendRequest(String accessToken) {
        // The options object must be non-null, since each getter is called on it without a check.
        // The arguments are positional, so their order must follow publishStashItem's parameter
        // list exactly; the nulls fill slots this request does not set. Moving any getter to
        // another position would send its value under a different parameter.
        return getService().publishStashItem(accessToken, itemId,
                options.getIsMature(),
                options.getMatureLevel(),
                options.getMatureClassifications(),
                null,
                options.getAllowComments(),
                options.getAllowFreeDownloads(),
                options.getAgreeSubmissionTerms(),
                options.getAgreeTOS(),
                null,
                options.getWatermark(),
                options.getDisplayResolution(),
                options.getIsLicenseCreativeCommons(),
                options.getIsLicenseOkforCommercialUse(),
                options.getLicenseModification(),
                null,
                null);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTPublishStashItemRequestV1 that = (DVNTPublishStashItemRequestV1) o;

        // Comparing options relies on DVNTPublishOptions' equals. If it keeps Object's identity
        // equality, two requests holding separate but identical option objects are unequal.
        return Objects.equal(this.itemId, that.itemId)
                && Objects.equal(this.title, that.title)
                && Objects.equal(this.tags, that.tags)
                && Objects.equal(this.options, that.options);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), itemId, title, tags, options);
    }
}
