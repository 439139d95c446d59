/*
 * Sends one note, with a subject and body, to a list of recipient names through sendNote,
 * optionally naming a folder id. All four inputs, plus the base class's state, decide equality and
 * hashing. So the same text sent again to the same recipients builds an equal request.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSendNoteResults;

import com.google.common.base.Objects;

import java.util.List;

/**
 * Sends a note to users; the answer tells for each whether it reached them.
 */
public class DVNTSendNoteRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSendNoteResults> {

    private final List<String> recipients;
    private final String subject;
    private final String body;
    private final String folderId;

    public DVNTSendNoteRequestV1(List<String> recipients, String subject, String body, String folderId) {
        super(DVNTSendNoteResults.class);
        this.recipients = recipients;
        this.subject = subject;
        this.body = body;
        this.folderId = folderId;
    }

    @Override
    protected DVNTSendNoteResults sendRequest(String accessToken) {
        // Values go out exactly as stored; a null folderId is passed through rather than replaced.
        return getService().sendNote(accessToken, recipients, subject, body, folderId);
    }

    /**
     * It changes data on the server: cancelAllRequests leaves it running.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTSendNoteRequestV1 that = (DVNTSendNoteRequestV1) o;

        // Recipient order counts under List.equals: ["u1","u2"] and ["u2","u1"] do not match.
        return Objects.equal(this.recipients, that.recipients)
                && Objects.equal(this.subject, that.subject)
                && Objects.equal(this.body, that.body)
                && Objects.equal(this.folderId, that.folderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), recipients, subject, body, folderId);
    }
}
