package com.zenvovio.android.damobile.stream.loader;

import com.zenvovio.android.damobile.stream.listener.StreamLoadListener;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.sdk.api.listener.DVNTAsyncRequestListener;
import com.zenvovio.android.sdk.api.model.DVNTEndpointError;
import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.zenvovio.android.sdk.api.model.DVNTNotes;

import java.util.ArrayList;

/**
 * Wraps each page of notes for display and passes the paging data on.
 */
class APINotesFolderLoader$1 extends DVNTAsyncRequestListener {
    final APINotesFolderLoader loader;
    final StreamLoadListener listener;

    APINotesFolderLoader$1(APINotesFolderLoader loader, StreamLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object notes) {
        handleNotes((DVNTNotes) notes);
    }

    public void handleNotes(DVNTNotes notes) {
        // All three callbacks check the listener. Without one, both results and errors are dropped
        // without any report.
        if (listener != null) {
            // This is a raw cast, and the results are taken to be DVNTNote objects.
            ArrayList<DVNTNote> responseNotes = (ArrayList) notes.getResults();
            // wrapNotes converts the notes to NotesItemData, while has-more and the next offset
            // drive the following load.
            listener.dispatchResults(
                NotesItemData.wrapNotes(responseNotes),
                notes.getHasMore(),
                notes.getNextOffset());
        }
    }

    @Override
    public void onFailure(DVNTEndpointError error) {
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
