/*
 * Sends new feed settings as five include flags, one per content type, and returns the success
 * result from the service. No cache key or lifetime is overridden here. Equality and hash code
 * combine the base state with all five flags, so two updates with the same flags compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTFeedSettingsUpdateRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {

    /**
     * These are primitive booleans, so each flag is always sent as true or false and can never be
     * left null.
     */
    boolean includeStatuses;
    boolean includeDeviations;
    boolean includeJournals;
    boolean includeGroupDeviations;
    boolean includeCollections;

    public DVNTFeedSettingsUpdateRequestV1(
            boolean includeStatuses,
            boolean includeDeviations,
            boolean includeJournals,
            boolean includeGroupDeviations,
            boolean includeCollections
    ) {
        super(DVNTSuccess.class);
        this.includeStatuses = includeStatuses;
        this.includeDeviations = includeDeviations;
        this.includeJournals = includeJournals;
        this.includeGroupDeviations = includeGroupDeviations;
        this.includeCollections = includeCollections;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The argument order must match the service method: statuses, deviations, journals, group
        // deviations, collections. All five are boolean, so swapping two would still compile and
        // would send the wrong values.
        return getService().feedSettingsUpdate(
                accessToken,
                includeStatuses,
                includeDeviations,
                includeJournals,
                includeGroupDeviations,
                includeCollections
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        DVNTFeedSettingsUpdateRequestV1 rhs = (DVNTFeedSettingsUpdateRequestV1) obj;
        // Each flag is compared, so two updates that differ in one flag, such as journals true
        // versus false, are unequal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(includeStatuses, rhs.includeStatuses)
                .append(includeDeviations, rhs.includeDeviations)
                .append(includeJournals, rhs.includeJournals)
                .append(includeGroupDeviations, rhs.includeGroupDeviations)
                .append(includeCollections, rhs.includeCollections)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same five flags in the same order as equals.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(includeStatuses)
                .append(includeDeviations)
                .append(includeJournals)
                .append(includeGroupDeviations)
                .append(includeCollections)
                .toHashCode();
    }
}
