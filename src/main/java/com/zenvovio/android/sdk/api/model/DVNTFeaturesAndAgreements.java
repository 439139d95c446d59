/*
 * Groups two nested flag sets, publishing features and term agreements, that Gson fills from the
 * "features" and "agreements" objects.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the user may use when publishing and which terms they have agreed to.
 */
public class DVNTFeaturesAndAgreements implements Serializable {
    /**
     * Null when the response omits the object, so callers must check before reading a flag.
     */
    @SerializedName("features")
    Features features;
    @SerializedName("agreements")
    Agreements agreements;

    public Features getFeatures() {
        return features;
    }

    public Agreements getAgreements() {
        return agreements;
    }

    public static class Features implements Serializable {
        /**
         * Primitive flags: any key left out of the response reads as false.
         */
        @SerializedName("submission_watermark")
        boolean submissionWatermark;
        @SerializedName("submission_resolution")
        boolean submissionResolution;

        public boolean isSubmissionWatermark() {
            return submissionWatermark;
        }

        public boolean isSubmissionResolution() {
            return submissionResolution;
        }
    }

    public static class Agreements implements Serializable {
        /**
         * As with Features, an agreement missing from the response reads as not agreed.
         */
        @SerializedName("tos")
        boolean tos;
        @SerializedName("submission_policy")
        boolean submissionPolicy;

        public boolean isTos() {
            return tos;
        }

        public boolean isSubmissionPolicy() {
            return submissionPolicy;
        }
    }
}
