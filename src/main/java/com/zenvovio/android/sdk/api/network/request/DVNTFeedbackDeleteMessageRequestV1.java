/*
 * Deletes a feedback message identified by folder id, message id and stack id, and returns the
 * success result from the service. The request reports itself as not cancellable. Equality and
 * hash code combine the base state with all three ids.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.google.common.base.Objects;

public class DVNTFeedbackDeleteMessageRequestV1 extends DVNTAsyncRequestV1<DVNTSuccess> {
    private String messageFolderId;
    private String messageId;
    private String stackId;

    public DVNTFeedbackDeleteMessageRequestV1(String messageFolderId, String messageId, String stackId) {
        super(DVNTSuccess.class);
        this.messageFolderId = messageFolderId;
        this.messageId = messageId;
        this.stackId = stackId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // All three ids are passed through as given, with no null check here.
        return getService().deleteMessage(accessToken, messageFolderId, messageId, stackId);
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTFeedbackDeleteMessageRequestV1 that = (DVNTFeedbackDeleteMessageRequestV1) o;

        // Objects.equal is null-safe, so two requests that both hold a null stackId still match on
        // that field.
        return Objects.equal(this.messageFolderId, that.messageFolderId)
                && Objects.equal(this.messageId, that.messageId)
                && Objects.equal(this.stackId, that.stackId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three ids that equals compares, along with the base hash.
        return Objects.hashCode(
                super.hashCode(),
                messageFolderId,
                messageId,
                stackId
        );
    }
}
