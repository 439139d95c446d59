/*
 * Sends an unsuggest call for one user UUID and returns DVNTSuccess; sendRequest forwards the
 * caller's access token with the stored UUID, and equality depends on the superclass state plus
 * that UUID.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.google.common.base.Objects;

public class DVNTWatchRecommendationsUnsuggestRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final String userUUID;

    public DVNTWatchRecommendationsUnsuggestRequestV1(String userUUID) {
        super(DVNTSuccess.class);
        this.userUUID = userUUID;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().unsuggestArtist(accessToken, userUUID);
    }

    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            result = false;
        } else {
            DVNTWatchRecommendationsUnsuggestRequestV1 that = (DVNTWatchRecommendationsUnsuggestRequestV1) o;
            result = Objects.equal(userUUID, that.userUUID);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{super.hashCode(), userUUID});
    }
}
