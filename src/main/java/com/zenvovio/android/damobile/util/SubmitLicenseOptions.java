/*
 * Holds the license settings a submission is sent with, owned by SubmitOptions: by default not
 * Creative Commons, no commercial use, and licenseModif set to DVNTLicenseModificationOption.YES,
 * each changed only through its own setter.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.sdk.api.model.DVNTPublishOptions.DVNTLicenseModificationOption;

public class SubmitLicenseOptions {
    private boolean isCreativeCommons = false;
    private boolean allowCommercialUse = false;
    /**
     * Starts at YES rather than null, so getLicenseModif returns a value even if the setter is
     * never called.
     */
    private DVNTLicenseModificationOption licenseModif = DVNTLicenseModificationOption.YES;


    public boolean isCreativeCommons() {
        return isCreativeCommons;
    }


    public boolean isAllowCommercialUse() {
        return allowCommercialUse;
    }


    public DVNTLicenseModificationOption getLicenseModif() {
        return licenseModif;
    }


    public void setCreativeCommons(boolean isCreativeCommons) {
        this.isCreativeCommons = isCreativeCommons;
    }


    public void setAllowCommercialUse(boolean allowCommercialUse) {
        this.allowCommercialUse = allowCommercialUse;
    }


    public void setLicenseModif(DVNTLicenseModificationOption licenseModif) {
        this.licenseModif = licenseModif;
    }
}
