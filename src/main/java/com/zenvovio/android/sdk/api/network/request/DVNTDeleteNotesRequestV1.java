/*
 * Deletes a list of notes through the service and returns the success result. The request reports
 * itself as not cancellable. Two requests are equal when the base state matches and their note id
 * lists are equal, and equal requests get the same hash code.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;
import com.google.common.base.Objects;

import java.util.List;

public class DVNTDeleteNotesRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final List<String> noteIds;

    public DVNTDeleteNotesRequestV1(List<String> noteIds) {
        super(DVNTSuccess.class);
        this.noteIds = noteIds;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().deleteNotes(accessToken, noteIds);
    }

    @Override
    public boolean isCancellable() {
        // Returns false for this delete request, the same as the feedback message delete request
        // does.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTDeleteNotesRequestV1 that = (DVNTDeleteNotesRequestV1) o;

        // Objects.equal is null-safe, so two null lists match. List equality compares element by
        // element in order, so ["a","b"] and ["b","a"] are unequal.
        return Objects.equal(this.noteIds, that.noteIds);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                super.hashCode(),
                noteIds
        );
    }
}
