package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTFeedbackCursoredPage;
import com.google.common.base.Objects;

/**
 * Lists the notifications of one message folder (all of them for a null folder), stacked or not,
 * page by page through a cursor. Subclasses call the endpoint with their own extra arguments.
 */
public abstract class DVNTAbstractFeedbackAllMessagesRequestV1 extends DVNTAsyncRequestV1<DVNTFeedbackCursoredPage> {

    protected final String messageFolderId;
    protected final Boolean returnStackedMessages;
    protected final String cursor;

    public DVNTAbstractFeedbackAllMessagesRequestV1(String messageFolderId, Boolean returnStackedMessages, String cursor) {
        super(DVNTFeedbackCursoredPage.class);
        this.messageFolderId = messageFolderId;
        this.returnStackedMessages = returnStackedMessages;
        this.cursor = cursor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTAbstractFeedbackAllMessagesRequestV1 that = (DVNTAbstractFeedbackAllMessagesRequestV1) o;

        return Objects.equal(this.messageFolderId, that.messageFolderId)
                && Objects.equal(this.returnStackedMessages, that.returnStackedMessages)
                && Objects.equal(this.cursor, that.cursor);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), messageFolderId, returnStackedMessages, cursor);
    }
}
