/*
 * Wraps a literature post (title, body, description, tags and galleries) as an asynchronous
 * request whose result is a DVNTPostDeviationResponse. The constructor copies the mature and
 * comment flags from the options and copies license details only when Creative Commons is switched
 * on. sendRequest forwards all stored fields and the access token to the service's postLiterature.
 * equals and hashCode compare the same fields together with the base class state.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTPostDeviationResponse;
import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;
import com.google.common.base.Objects;

import java.util.ArrayList;

/**
 * Request to post a literature deviation
 */

public class DVNTPostLiteratureRequestV1 extends DVNTAsyncRequestV1<DVNTPostDeviationResponse> {

    private final String title;
    private final String body;
    private final String description;
    private final ArrayList<String> tags;
    private final ArrayList<String> galleries;

    /**
     * Boxed so that a null setting from the options is kept as null instead of failing on
     * unboxing.
     */
    private final Boolean isMature;
    private final Boolean allowComments;

    /**
     * These remain null unless the Creative Commons flag is true. For example, a flag of false
     * leaves all three null. A flag of true sets isCCLicense to true and copies the other two,
     * which may themselves be null.
     */
    private Boolean isCCLicense = null;
    private Boolean isOkForCommercialUse = null;
    private DVNTPublishOptions.DVNTLicenseModificationOption licenseModification = null;

    public DVNTPostLiteratureRequestV1(String title, String body, String description, ArrayList<String> tags, ArrayList<String> galleries, DVNTPublishOptions options) {
        // Gives the base request the class used for the response.
        super(DVNTPostDeviationResponse.class);

        this.title = title;
        this.body = body;
        this.description = description;
        this.tags = tags;
        this.galleries = galleries;
        // A null options argument throws NullPointerException here, before any license logic runs.
        this.isMature = options.getIsMature();
        this.allowComments = options.getAllowComments();

        Boolean isLicenseCC = options.getIsLicenseCreativeCommons();
        // The null check prevents an unboxing NullPointerException when the options leave the flag
        // unset.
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
        // Requires equal base class state; hashCode includes super.hashCode so that equal requests
        // hash alike.
        if (!super.equals(o)) return false;
        DVNTPostLiteratureRequestV1 that = (DVNTPostLiteratureRequestV1) o;
        // tags and galleries compare in order; licenseModification is matched by reference rather
        // than with equals.
        return Objects.equal(title, that.title) &&
                Objects.equal(body, that.body) &&
                Objects.equal(description, that.description) &&
                Objects.equal(tags, that.tags) &&
                Objects.equal(galleries, that.galleries) &&
                Objects.equal(isMature, that.isMature) &&
                Objects.equal(allowComments, that.allowComments) &&
                Objects.equal(isCCLicense, that.isCCLicense) &&
                Objects.equal(isOkForCommercialUse, that.isOkForCommercialUse) &&
                licenseModification == that.licenseModification;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), title, body, description, tags, galleries, isMature, allowComments, isCCLicense, isOkForCommercialUse, licenseModification);
    }

    @Override
    protected DVNTPostDeviationResponse sendRequest(String accessToken) {
        // The argument order matches the constructor order, with the access token placed first.
        return getService().postLiterature(accessToken, title, body, description, tags, galleries, isMature, allowComments, isCCLicense, isOkForCommercialUse, licenseModification);
    }

    @Override
    public boolean isCancellable() {
        return false;
    }
}
