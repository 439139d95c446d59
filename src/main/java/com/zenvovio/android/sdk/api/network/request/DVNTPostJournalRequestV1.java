/*
 * Wraps a journal post (title, body, embedded image id and tags) as an asynchronous request whose
 * result is a DVNTPostDeviationResponse. The constructor reads the mature, comment and license
 * settings from the options once, so later changes to that options object do not reach the
 * request. sendRequest passes every stored field and the access token to the service's
 * postJournal. equals and hashCode cover the same fields plus the base class state, so two
 * requests with the same content compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPostDeviationResponse;
import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;
import com.google.common.base.Objects;

import java.util.ArrayList;

/**
 * Request to post a journal
 */

public class DVNTPostJournalRequestV1 extends DVNTAsyncRequestV1<DVNTPostDeviationResponse> {

    private final String title;
    private final String body;
    private final String embeddedImageId;
    private final ArrayList<String> tags;

    /**
     * Boxed so that a null from the options passes through unchanged; Objects.equal treats two
     * nulls as equal.
     */
    private final Boolean isMature;
    private final Boolean allowComments;

    /**
     * These stay null unless the options set Creative Commons to true, so a null or false flag
     * sends no license values at all.
     */
    private Boolean isCCLicense = null;
    private Boolean isOkForCommercialUse = null;
    private DVNTPublishOptions.DVNTLicenseModificationOption licenseModification = null;

    public DVNTPostJournalRequestV1(String title, String body, String embeddedImageId, ArrayList<String> tags, DVNTPublishOptions options) {
        // Tells the base request which type the response is read as.
        super(DVNTPostDeviationResponse.class);

        this.title = title;
        this.body = body;
        this.tags = tags;
        this.embeddedImageId = embeddedImageId;
        // options must not be null, or this first call throws NullPointerException.
        this.isMature = options.getIsMature();
        this.allowComments = options.getAllowComments();

        Boolean isLicenseCC = options.getIsLicenseCreativeCommons();
        // The null check must come first, because unboxing a null Boolean in the condition would
        // throw.
        if (isLicenseCC != null && isLicenseCC) {
            this.isCCLicense = true;
            this.isOkForCommercialUse = options.getIsLicenseOkforCommercialUse();

            DVNTPublishOptions.DVNTLicenseModificationOption mod = options.getLicenseModification();
            this.licenseModification = mod != null ? mod : null;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base class state must match too, and hashCode mixes in super.hashCode for the same
        // reason.
        if (!super.equals(o)) return false;
        DVNTPostJournalRequestV1 that = (DVNTPostJournalRequestV1) o;
        // Tags compare as lists, so the same tags in a different order make two requests unequal;
        // licenseModification is compared by reference, not with equals.
        return Objects.equal(title, that.title) &&
                Objects.equal(body, that.body) &&
                Objects.equal(embeddedImageId, that.embeddedImageId) &&
                Objects.equal(tags, that.tags) &&
                Objects.equal(isMature, that.isMature) &&
                Objects.equal(allowComments, that.allowComments) &&
                Objects.equal(isCCLicense, that.isCCLicense) &&
                Objects.equal(isOkForCommercialUse, that.isOkForCommercialUse) &&
                licenseModification == that.licenseModification;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), title, body, embeddedImageId, tags, isMature, allowComments, isCCLicense, isOkForCommercialUse, licenseModification);
    }

    @Override
    protected DVNTPostDeviationResponse sendRequest(String accessToken) {
        // The service takes tags before embeddedImageId, the reverse of the constructor, so keep
        // this order when adding parameters.
        return getService().postJournal(accessToken, title, body, tags, embeddedImageId, isMature, allowComments, isCCLicense, isOkForCommercialUse, licenseModification);
    }

    @Override
    public boolean isCancellable() {
        return false;
    }
}
