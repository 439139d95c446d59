/*
 * Builds a request that applies one mark to a list of notes through the service's markNotes call.
 * It sends the mark's value rather than the enum itself. Instances compare and hash by note ids
 * and mark on top of the base class's state, so two requests for the same list and mark are equal.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

import java.util.List;

/**
 * Marks notes (read, unread, starred ...).
 */
public class DVNTMarkNotesRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final List<String> noteIds;
    private final DVNTNote.Mark mark;

    public DVNTMarkNotesRequestV1(List<String> noteIds, DVNTNote.Mark mark) {
        super(DVNTSuccess.class);
        this.noteIds = noteIds;
        this.mark = mark;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        // A null mark is sent as null instead of being dereferenced; otherwise getValue supplies
        // what the service takes.
        return getService().markNotes(accessToken, noteIds, mark == null ? null : mark.getValue());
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

        DVNTMarkNotesRequestV1 that = (DVNTMarkNotesRequestV1) o;

        return Objects.equal(this.noteIds, that.noteIds)
                && Objects.equal(this.mark, that.mark);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), noteIds, mark);
    }
}
