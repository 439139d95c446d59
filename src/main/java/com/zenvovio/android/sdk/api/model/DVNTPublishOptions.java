package com.zenvovio.android.sdk.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The settings a submission is published with: maturity, comments, downloads, watermark,
 * display size, the terms agreed to and the Creative Commons licence. A null value is left out of
 * the request, so the server default applies.
 */
public class DVNTPublishOptions implements Serializable {
    /**
     * Whether others may modify the work under the Creative Commons licence: yes, only if they
     * share alike, or no. toString is the value the API takes.
     */
    public enum DVNTLicenseModificationOption {
        YES,
        SHARE,
        NO;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * How mature a mature submission is. toString is the value the API takes.
     */
    public enum DVNTMatureLevel {
        STRICT,
        MODERATE;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * Why a submission is mature. toString is the value the API takes.
     */
    public enum DVNTMatureClassification {
        NUDITY,
        SEXUAL,
        GORE,
        LANGUAGE,
        IDEOLOGY;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    Boolean isMature;
    DVNTMatureLevel matureLevel;
    ArrayList<DVNTMatureClassification> matureClassifications;
    Boolean allowComments;
    Boolean allowFreeDownloads;
    boolean agreeTOS;
    boolean agreeSubmissionTerms;
    Boolean watermark;
    Integer displayResolution;
    Boolean isLicenseCreativeCommons;
    Boolean isLicenseOkforCommercialUse;
    DVNTLicenseModificationOption licenseModification;

    public Boolean getIsMature() {
        return isMature;
    }

    public DVNTMatureLevel getMatureLevel() {
        return matureLevel;
    }

    public ArrayList<DVNTMatureClassification> getMatureClassifications() {
        return matureClassifications;
    }

    public Boolean getAllowComments() {
        return allowComments;
    }

    public Boolean getAllowFreeDownloads() {
        return allowFreeDownloads;
    }

    public boolean getAgreeTOS() {
        return agreeTOS;
    }

    public boolean getAgreeSubmissionTerms() {
        return agreeSubmissionTerms;
    }

    public Boolean getWatermark() {
        return watermark;
    }

    public Integer getDisplayResolution() {
        return displayResolution;
    }

    public Boolean getIsLicenseCreativeCommons() {
        return isLicenseCreativeCommons;
    }

    public Boolean getIsLicenseOkforCommercialUse() {
        return isLicenseOkforCommercialUse;
    }

    public DVNTLicenseModificationOption getLicenseModification() {
        return licenseModification;
    }

    public void setIsMature(Boolean isMature) {
        this.isMature = isMature;
    }

    public void setMatureLevel(DVNTMatureLevel matureLevel) {
        this.matureLevel = matureLevel;
    }

    public void setMatureClassifications(ArrayList<DVNTMatureClassification> matureClassifications) {
        this.matureClassifications = matureClassifications;
    }

    public void setAllowComments(Boolean allowComments) {
        this.allowComments = allowComments;
    }

    public void setAllowFreeDownloads(Boolean allowFreeDownloads) {
        this.allowFreeDownloads = allowFreeDownloads;
    }

    public void setAgreeTOS(boolean agreeTOS) {
        this.agreeTOS = agreeTOS;
    }

    public void setAgreeSubmissionTerms(boolean agreeSubmissionTerms) {
        this.agreeSubmissionTerms = agreeSubmissionTerms;
    }

    public void setWatermark(Boolean watermark) {
        this.watermark = watermark;
    }

    public void setDisplayResolution(Integer displayResolution) {
        this.displayResolution = displayResolution;
    }

    public void setIsLicenseCreativeCommons(boolean isLicenseCreativeCommons) {
        this.isLicenseCreativeCommons = isLicenseCreativeCommons;
    }

    public void setIsLicenseOkforCommercialUse(boolean isLicenseOkforCommercialUse) {
        this.isLicenseOkforCommercialUse = isLicenseOkforCommercialUse;
    }

    public void setLicenseModification(DVNTLicenseModificationOption licenseModification) {
        this.licenseModification = licenseModification;
    }
}
