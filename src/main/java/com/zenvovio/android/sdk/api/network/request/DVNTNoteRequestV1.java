/*
 * Fetches a single note by id through the service's note call, using the access token handed to
 * sendRequest. The note id is the only field added to the base class's equality and hash, so two
 * requests for the same id compare equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTNote;

import com.google.common.base.Objects;

/**
 * One note.
 */
public class DVNTNoteRequestV1 extends DVNTAsyncRequestV1Extra<DVNTNote> {

    private final String noteId;

    public DVNTNoteRequestV1(String noteId) {
        super(DVNTNote.class);
        this.noteId = noteId;
    }

    @Override
    protected DVNTNote sendRequest(String accessToken) {
        return getService().note(accessToken, noteId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTNoteRequestV1 that = (DVNTNoteRequestV1) o;

        return Objects.equal(this.noteId, that.noteId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), noteId);
    }
}
