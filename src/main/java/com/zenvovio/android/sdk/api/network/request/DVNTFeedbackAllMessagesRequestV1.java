/*
 * Fetches a cursored page of feedback messages from a folder, with stacking as an option. It adds
 * a filter version to the fields held by the parent class. Equality and hash code defer to the
 * parent first and then compare the filter version.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.google.common.base.Objects;

public class DVNTFeedbackAllMessagesRequestV1 extends DVNTAbstractFeedbackAllMessagesRequestV1 {
    private Integer filterVersion;

    public DVNTFeedbackAllMessagesRequestV1(String messageFolderId, Boolean returnStackedMessages, String cursor, Integer filterVersion) {
        super(messageFolderId, returnStackedMessages, cursor);
        this.filterVersion = filterVersion;
    }

    @Override
    protected DVNTFeedbackCursoredPage sendRequest(String accessToken) {
        // The folder id, stacking flag and cursor come from the parent class. The last argument is
        // fixed to true.
        return getService().getAllFeedbackMessages(accessToken, messageFolderId, returnStackedMessages, cursor, filterVersion, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackAllMessagesRequestV1 that = (DVNTFeedbackAllMessagesRequestV1) o;

        // Runs only after super.equals has matched the parent's fields. Null-safe, so two null
        // filter versions are equal.
        return Objects.equal(this.filterVersion, that.filterVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                super.hashCode(),
                filterVersion
        );
    }
}
