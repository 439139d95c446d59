package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.model.DVNTNotes;
import com.zenvovio.android.sdk.api.network.request.DVNTNotesInFolderRequestV1;

/**
 * Pages the notes of one folder by numeric offset, 20 notes per request.
 */
public class APINotesFolderLoader extends StreamLoader<NotesItemData> {
    private String folderId;

    public APINotesFolderLoader(String folderId) {
        this.folderId = folderId;
        // This limit replaces the default page size, and getLimit supplies it on each request.
        this.setLimit(20);
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotesItemData> listener) {
        DVNTRequestExecutor<DVNTNotesInFolderRequestV1, DVNTNotes> exe = DVNTAsyncAPI
                .notesInFolder(folderId, cursor, getLimit());

        if (fullStreamFetch) {
            // A full fetch skips the request cache.
            exe.noCache();
        }

        exe.call(context, new APINotesFolderLoader$1(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The folder id follows the prefix, so each folder has its own cache entry.
        return "notesfolder|"+folderId;
    }
}
