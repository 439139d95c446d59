/*
 * Sends a registration id to the service's registerForPushNotifications call and returns a
 * DVNTSuccess. It extends DVNTAsyncRequestV1Extra. The id is the only added state; it is stored by
 * the constructor and forwarded with the access token. Graduation is fixed to false, and equality
 * combines the base class result with the id.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DVNTRegisterForPushNotificationsRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {
    /**
     * Package-private and not final, so other classes in this package could reassign it after
     * construction. That would change both equals and hashCode for an existing instance.
     */
    String registrationId;

    public DVNTRegisterForPushNotificationsRequestV1(String registrationId) {
        super(DVNTSuccess.class);
        this.registrationId = registrationId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // The registration id is passed through unchanged, with no check for null or empty values.
        return getService().registerForPushNotifications(accessToken, registrationId);
    }

    @Override
    public boolean needsGraduation() {
        // Constant false for every instance.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null) {
            if (obj == this)
                equals = true;
            else if (obj.getClass() == getClass()) {
                DVNTRegisterForPushNotificationsRequestV1 request = (DVNTRegisterForPushNotificationsRequestV1) obj;
                // Requests with the same registration id compare equal, provided the base class
                // state matches.
                equals = new EqualsBuilder()
                        .appendSuper(super.equals(obj))
                        .append(registrationId, request.registrationId)
                        .isEquals();
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals.
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(this.registrationId)
                .toHashCode();
    }
}
