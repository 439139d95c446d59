/*
 * Keeps one process-wide map of notes folders keyed by folder id, plus the single loader that
 * fills it. setFolders replaces the whole map with a server response, and adjustCount changes a
 * stored count after a local mark. reset empties the map, cancels any request in flight and marks
 * the loader as not loaded.
 */
package com.zenvovio.android.damobile.util.notes;

import com.zenvovio.android.sdk.api.model.DVNTNotesFolder;
import com.zenvovio.android.sdk.api.model.DVNTNotesFolders;

import java.util.HashMap;

public class NotesFolders {
    private static final NotesFoldersLoader loader = new NotesFoldersLoader();
    private static final HashMap<String, DVNTNotesFolder> folders = new HashMap<>();

    public static void reset() {
        folders.clear();

        // Cancel any pending requests
        if (loader.isRequestPending()){
            loader.cancelRequest();
        }

        loader.setLoaded(false);
    }

    public static NotesFoldersLoader getLoader() {
        return loader;
    }

    public static void setFolders(DVNTNotesFolders response) {
        // Reset
        folders.clear();

        // Add all from fetched
        for (DVNTNotesFolder folder : response.getResults()) {
            // A later folder with the same id replaces an earlier one.
            folders.put(folder.getFolderId(), folder);
        }
    }

    public static HashMap<String, DVNTNotesFolder> getFolders() {
        return folders;
    }

    public static void adjustCount(String folderId, int amount) {
        // Unknown ids are ignored, so counts change only for folders that have already been
        // fetched.
        if (NotesFolders.getFolders().containsKey(folderId)) {
            DVNTNotesFolder folder = NotesFolders.getFolders().get(folderId);
            folder.setCount(folder.getCount() + amount);
        }
    }
}
