/*
 * Holds the publish settings that a Submission carries, defaulting to comments allowed, no
 * watermark, no free download and settings remembered. Each instance creates its own
 * SubmitLicenseOptions, which callers edit through getLicenseOptions or replace with
 * setLicenseOptions.
 */
package com.zenvovio.android.damobile.util;

public class SubmitOptions {
    /**
     * Boxed Booleans, so a setter can store null and the matching getter then returns null instead
     * of the default.
     */
    Boolean allowComments = true;
    Boolean addWatermark = false;
    Boolean allowFreeDownload = false;

    /**
     * getLicenseOptions returns this object itself, so edits to it change these options directly.
     */
    SubmitLicenseOptions licenseOptions = new SubmitLicenseOptions();

    Boolean rememberSettings = true;


    public Boolean getAllowComments() {
        return allowComments;
    }


    public void setAllowComments(Boolean allowComments) {
        this.allowComments = allowComments;
    }


    public Boolean getAddWatermark() {
        return addWatermark;
    }


    public void setAddWatermark(Boolean addWatermark) {
        this.addWatermark = addWatermark;
    }


    public Boolean getAllowFreeDownload() {
        return allowFreeDownload;
    }


    public void setAllowFreeDownload(Boolean allowFreeDownload) {
        this.allowFreeDownload = allowFreeDownload;
    }


    public SubmitLicenseOptions getLicenseOptions() {
        return licenseOptions;
    }


    public void setLicenseOptions(SubmitLicenseOptions licenseOptions) {
        this.licenseOptions = licenseOptions;
    }


    public Boolean getRememberSettings() {
        return rememberSettings;
    }


    public void setRememberSettings(Boolean rememberSettings) {
        this.rememberSettings = rememberSettings;
    }
}
