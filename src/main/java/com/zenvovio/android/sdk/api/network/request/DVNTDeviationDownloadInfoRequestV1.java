/*
 * Asks the service for download info on one deviation, given its id, and returns the response as
 * it is. Graduation is turned off. Equality and hash code combine the base state with the
 * deviation id.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTDeviationDownloadInfo;
import com.google.common.base.Objects;

public class DVNTDeviationDownloadInfoRequestV1 extends DVNTAsyncRequestV1<DVNTDeviationDownloadInfo> {

    /**
     * Sent as the only request parameter besides the token, and compared in equals and hashCode.
     */
    String deviationId;

    public DVNTDeviationDownloadInfoRequestV1(String deviationId) {
        super(DVNTDeviationDownloadInfo.class);
        this.deviationId = deviationId;
    }

    @Override
    protected DVNTDeviationDownloadInfo sendRequest(String accessToken) {
        return getService().deviationDownload(accessToken, deviationId);
    }

    @Override
    public boolean needsGraduation() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTDeviationDownloadInfoRequestV1 that = (DVNTDeviationDownloadInfoRequestV1) o;

        // Null-safe comparison: two requests that both hold a null id are equal on this field.
        return Objects.equal(this.deviationId, that.deviationId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                super.hashCode(),
                deviationId
        );
    }
}
