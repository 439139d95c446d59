/*
 * Handles the server reply for one note delete. On success the note is removed from every page in
 * the helper's static activePages set. On failure a long toast is shown if the application context
 * is alive, and a change event with the true flag is posted, the same one undo posts.
 */
package com.zenvovio.android.damobile.util.mc;

import android.content.Context;
import android.widget.Toast;

import com.zenvovio.android.damobile.DAMobileApplication;
import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnNoteItemChangeEvent;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.damobile.util.notes.NotesPage;
import com.zenvovio.android.sdk.utils.DVNTContextUtils;

class NoteItemDeleteListener extends ItemDeleteHelperBase<NotesItemData, NotesPage>.ItemDeleteRequestListener {
    final NoteItemDeleteHelper helper;

    NoteItemDeleteListener(NoteItemDeleteHelper helper, NotesItemData item) {
        // The qualified super call binds this inner listener to the given helper, so
        // removeFromPage uses that helper's positions and streams.
        helper.super(item);
        this.helper = helper;
    }

    @Override
    void onDeleteSucceeded(NotesItemData item) {
        // Delete the note from all active pages
        for (NotesPage page : NoteItemDeleteHelper.activePages) {
            removeFromPage(item, page);
        }
    }

    @Override
    void onDeleteFailed(NotesItemData item) {
        Context context = DAMobileApplication.getContext();
        if (!DVNTContextUtils.isContextDead(context)) {
            Toast.makeText(context, R.string.delete_note_fail, Toast.LENGTH_LONG).show();
        }
        // Update the view for this item
        BusStation.getBus().post(
                new BusStation$OnNoteItemChangeEvent(
                        item,
                        true));
    }

}
