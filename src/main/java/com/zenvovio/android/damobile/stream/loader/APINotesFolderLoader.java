/*
 * Loads the notes of one folder page by page and wraps each page in NotesItemData before it
 * reaches the stream listener. The page size is fixed at 20 through setLimit, and the integer
 * cursor is sent as the offset. Each response's has-more flag and next offset are dispatched for
 * the next load.
 */
package com.zenvovio.android.damobile.stream.loader;

import android.content.Context;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;
import com.zenvovio.android.sdk.api.DVNTRequestExecutor;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTNotes;
import com.zenvovio.android.sdk.api.network.request.DVNTNotesInFolderRequestV1;
import java.util.ArrayList;

public class APINotesFolderLoader extends StreamLoader<NotesItemData> {
    private String folderId;

    public APINotesFolderLoader(String folderId) {
        this.folderId = folderId;
        // Sets the limit that load reads back with getLimit, so every request asks for 20 notes.
        this.setLimit(20);
    }

    @Override
    public void load(Context context, int cursor, boolean fullStreamFetch, final StreamLoadListener<NotesItemData> listener) {
        DVNTRequestExecutor<DVNTNotesInFolderRequestV1, DVNTNotes> exe = DVNTAsyncAPI
                .notesInFolder(folderId, cursor, getLimit());

        if (fullStreamFetch) {
            // A full stream fetch bypasses the executor's cache.
            exe.noCache();
        }

        exe.call(context, new NotesPageListener(this, listener));
    }

    @Override
    public String getCacheKey() {
        // The folder id follows a bar, so folder 7 gives notesfolder|7 and each folder caches
        // under its own key.
        return "notesfolder|"+folderId;
    }

    static class NotesPageListener extends DVNTAsyncRequestListener {
        final APINotesFolderLoader loader;
        final StreamLoadListener listener;

        NotesPageListener(APINotesFolderLoader loader, StreamLoadListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void onSuccess(Object notes) {
            handleNotes((DVNTNotes) notes);
        }

        public void handleNotes(DVNTNotes notes) {
            if (listener != null) {
                // The SDK result list is cast raw and converted by NotesItemData.wrapNotes before
                // dispatch.
                ArrayList<DVNTNote> responseNotes = (ArrayList) notes.getResults();
                listener.dispatchResults(
                    NotesItemData.wrapNotes(responseNotes),
                    notes.getHasMore(),
                    notes.getNextOffset());
            }
        }

        @Override
        public void onFailure(DVNTEndpointError error) {
            // As in handleNotes, both error paths do nothing when the listener is null.
            if (listener != null) {
                listener.onError(StreamLoader.ErrorType.ENDPOINT, error.getErrorDescription());
            }
        }

        @Override
        public void onException(Exception e) {
            if (listener != null) {
                listener.onError(StreamLoader.ErrorType.NETWORK, e.getMessage());
            }
        }
    }
}
