/*
 * Mutable publishing preferences for one submission. They are read field by field into the publish
 * options and saved as JSON in preferences when mature is true. Defaults allow comments and free
 * downloads with no watermark, and the license object has no setter, so it is changed only in
 * place.
 */
package com.zenvovio.android.damobile.util.submit;

public class SubmitOptions {

    public Boolean getAllowComments() {
        return allowComments;
    }

    public void setAllowComments(Boolean allowComments) {
        this.allowComments = allowComments;
    }

    public Boolean getWatermark() {
        return watermark;
    }

    public void setWatermark(Boolean watermark) {
        this.watermark = watermark;
    }

    public Boolean getAllowFreeDownloads() {
        return allowFreeDownloads;
    }

    public void setAllowFreeDownloads(Boolean allowFreeDownloads) {
        this.allowFreeDownloads = allowFreeDownloads;
    }

    public SubmitLicenseOptions getLicenseOptions() {
        return licenseOptions;
    }

    public Boolean getMature() {
        return mature;
    }

    public void setMature(Boolean mature) {
        this.mature = mature;
    }

    Boolean allowComments = true;
    Boolean watermark = false;
    Boolean allowFreeDownloads = true;
    SubmitLicenseOptions licenseOptions = new SubmitLicenseOptions();
    /**
     * This flag only decides whether submit() remembers the options; the mature value sent at
     * publish time comes from the Submission.
     */
    Boolean mature = true;

}
