/*
 * Connects the generic undoable delete flow to notes. Delete and undo are posted as note change
 * events on the shared bus. The final delete calls the notes API with this one note's id and hands
 * the reply to a NoteItemDeleteListener. Streams come from the stream cache through a notes
 * filter, and only when the page's loader is already cached. The static activePages set is where
 * that listener looks for pages to remove a deleted note from.
 */
package com.zenvovio.android.damobile.util.mc;

import android.app.Activity;
import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.FilteredStream;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.filter.NotesModelFilter;
import com.zenvovio.android.damobile.stream.loader.APINotesFolderLoader;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNoteItemChangeEvent;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.damobile.util.notes.NotesPage;
import com.zenvovio.android.damobile.util.tracking.EventKeys$Category;
import com.zenvovio.android.damobile.util.tracking.TrackerUtil;
import com.zenvovio.android.sdk.api.DVNTAsyncAPI;

import java.util.ArrayList;
import java.util.HashSet;

public class NoteItemDeleteHelper extends ItemDeleteHelperBase<NotesItemData, NotesPage> {
    /**
     * Static and shared; NoteItemDeleteListener walks this set after a successful delete, so a
     * note is removed only from pages present in it at that moment.
     */
    public static HashSet<NotesPage> activePages = new HashSet<>();

    public Stream<NotesItemData> getStream(NotesPage page) {
        return getNoteStream(page);
    }

    @Override
    void trackDelete(Activity activity, NotesItemData item) {
        trackNoteDelete(activity, item);
    }


    @Override
    void postDeleteEvent(NotesItemData item) {
        postNoteDeleteEvent(item);
    }

    @Override
    void trackUndo(Activity activity, NotesItemData item) {
        trackNoteUndo(activity, item);
    }

    @Override
    void deleteOnServer(Context activity, NotesItemData item) {
        deleteNotes(activity, item);
    }

    @Override
    void postUndoEvent(NotesItemData item) {
        postNoteUndoEvent(item);
    }

    @Override
    int getUndoMessageRes(NotesItemData item) {
        return getNoteUndoMessageRes(item);
    }

    /**************
     * Notes
     *************/

    void postNoteDeleteEvent(NotesItemData item) {
        // The false flag marks a delete; undo and a failed delete post the same event with true.
        BusStation.getBus().post(new BusStation$OnNoteItemChangeEvent(item, false));
    }

    void postNoteUndoEvent(NotesItemData item) {
        BusStation.getBus().post(new BusStation$OnNoteItemChangeEvent(item, true));
    }

    /**
     * Sends a one-element id list. The listener made for this call takes the item off the
     * confirmed queue when the request returns.
     */
    void deleteNotes(Context activity, NotesItemData item) {
        ArrayList<String> noteIds = new ArrayList<>();
        noteIds.add(item.getNote().getNoteId());

        DVNTAsyncAPI.deleteNotes(noteIds).call(
                activity,
                createDeleteListener(item)
        );
    }

    private ItemDeleteHelperBase<NotesItemData, NotesPage>.ItemDeleteRequestListener createDeleteListener(NotesItemData item) {
        return new NoteItemDeleteListener(this, item);
    }

    int getNoteUndoMessageRes(NotesItemData item) {
        return R.string.delete_note_undo_message;
    }

    void trackNoteDelete(Activity activity, NotesItemData item) {

    }

    void trackNoteUndo(Activity activity, NotesItemData item) {
        TrackerUtil.trackCategoryLabeledEvent(activity, EventKeys$Category.NOTES, "undo_delete", "undo_delete");
    }

    /**
     * Returns null when the page has no loader or the cache does not hold its stream, and then
     * hiding, restoring and removing for that page do nothing.
     */
    public Stream<NotesItemData> getNoteStream(NotesPage page) {
        APINotesFolderLoader loader = page.getLoader();
        if (loader != null && StreamCacher.contains(loader)) {
            return new FilteredStream<>(StreamCacher.get(loader), new NotesModelFilter());
        }

        return null;
    }
}
