/*
 * Fetches the notes held in one folder, one page at a time, through notesInFolder. The folder id,
 * limit and offset are stored as given, nulls included, and forwarded in that order. Unlike the
 * more-like-this request, limit comes before offset here, both in the constructor and in the
 * service call.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTNotes;

import com.google.common.base.Objects;

/**
 * The notes in a folder.
 */
public class DVNTNotesInFolderRequestV1 extends DVNTAsyncRequestV1Extra<DVNTNotes> {

    private final String folderId;
    private final Integer limit;
    private final Integer offset;

    public DVNTNotesInFolderRequestV1(String folderId, Integer limit, Integer offset) {
        super(DVNTNotes.class);
        this.folderId = folderId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected DVNTNotes sendRequest(String accessToken) {
        return getService().notesInFolder(accessToken, folderId, limit, offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DVNTNotesInFolderRequestV1 that = (DVNTNotesInFolderRequestV1) o;

        // All three values must match, so limit 10 at offset 0 and limit 10 at offset 10 are
        // different requests.
        return Objects.equal(this.folderId, that.folderId)
                && Objects.equal(this.limit, that.limit)
                && Objects.equal(this.offset, that.offset);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), folderId, limit, offset);
    }
}
