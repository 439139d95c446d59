/*
 * Holds the license choices that buildPublishOptions copies into the publish options.
 * Creative-commons and commercial-use start off, and modification starts at YES. The accessors are
 * plain and do no validation, so a null modification would be passed on unchanged.
 */
package com.zenvovio.android.damobile.util.submit;

import com.zenvovio.android.sdk.api.model.DVNTPublishOptions;

public class SubmitLicenseOptions {
    private boolean creativeCommons = false;
    private boolean commercialUse = false;
    private DVNTPublishOptions.DVNTLicenseModificationOption modification = DVNTPublishOptions.DVNTLicenseModificationOption.YES;
    public boolean getCreativeCommons(){
        return creativeCommons;
    }
    public boolean getCommercialUse(){
        return commercialUse;
    }
    public DVNTPublishOptions.DVNTLicenseModificationOption getModification(){
        return modification;
    }
    public void setCreativeCommons(boolean creativeCommons){
        this.creativeCommons = creativeCommons;
    }
    public void setCommercialUse(boolean commercialUse){
        this.commercialUse = commercialUse;
    }
    public void setModification(DVNTPublishOptions.DVNTLicenseModificationOption modification){
        this.modification = modification;
    }
}
