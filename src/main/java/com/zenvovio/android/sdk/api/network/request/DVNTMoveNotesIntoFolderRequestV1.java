/*
 * Moves a list of notes into one folder through moveNotesIntoFolder, sending the ids and the
 * folder id exactly as given. Two requests are equal when the base class agrees and both the id
 * list and the folder id match.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTSuccess;

import com.google.common.base.Objects;

import java.util.List;

/**
 * Moves notes into a folder.
 */
public class DVNTMoveNotesIntoFolderRequestV1 extends DVNTAsyncRequestV1Extra<DVNTSuccess> {

    private final List<String> noteIds;
    private final String folderId;

    public DVNTMoveNotesIntoFolderRequestV1(List<String> noteIds, String folderId) {
        super(DVNTSuccess.class);
        this.noteIds = noteIds;
        this.folderId = folderId;
    }

    @Override
    protected DVNTSuccess sendRequest(String accessToken) {
        return getService().moveNotesIntoFolder(accessToken, noteIds, folderId);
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

        DVNTMoveNotesIntoFolderRequestV1 that = (DVNTMoveNotesIntoFolderRequestV1) o;

        // List equality follows element order: ["a","b"] and ["b","a"] make unequal requests even
        // though they name the same notes.
        return Objects.equal(this.noteIds, that.noteIds)
                && Objects.equal(this.folderId, that.folderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), noteIds, folderId);
    }
}
