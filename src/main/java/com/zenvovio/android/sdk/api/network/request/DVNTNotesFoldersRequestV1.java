/*
 * Fetches the note folders with no parameters beyond the access token; having no fields of its
 * own, it keeps the base class's equality and hashing.
 */
package com.zenvovio.android.sdk.api.network.request;

import com.zenvovio.android.sdk.api.model.DVNTNotesFolders;


/**
 * The signed-in user's note folders.
 */
public class DVNTNotesFoldersRequestV1 extends DVNTAsyncRequestV1Extra<DVNTNotesFolders> {

    public DVNTNotesFoldersRequestV1() {
        super(DVNTNotesFolders.class);
    }

    @Override
    protected DVNTNotesFolders sendRequest(String accessToken) {
        return getService().notesFolders(accessToken);
    }
}
