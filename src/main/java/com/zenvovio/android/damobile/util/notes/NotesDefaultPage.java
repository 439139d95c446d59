/*
 * Defines the four fixed note pages. Each has a menu label, a server folder id, a title used as
 * the empty-list message, and a flag for whether it shows a count. Each page builds its own list
 * frame and a loader for its folder, and reads its count from the shared NotesFolders map.
 * Building each constant also registers an empty pending-position map under the page key with the
 * note delete helper.
 */
package com.zenvovio.android.damobile.util.notes;

import android.content.Context;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.loader.APINotesFolderLoader;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NoteItemDeleteHelper;
import com.zenvovio.android.damobile.view.notes.NotesListFrame;
import com.zenvovio.android.sdk.api.model.DVNTNotesFolder;

import java.util.HashMap;

/**
 * All the default pages the user can browse
 */
public enum NotesDefaultPage implements NotesPage {
    /**
     * UNREAD has the same folder id as the READ and UNREAD marks, and STARRED the same as STAR and
     * UNSTAR, so marking a note changes the counts these pages read. Only UNREAD shows a count.
     */
    INBOX(R.string.notes_page_inbox, "1A57BF1D-3505-D764-263F-0CB87DF66F32", R.string.notes_title_inbox, false),
    UNREAD(R.string.notes_page_unread, "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE", R.string.notes_title_unread, true),
    STARRED(R.string.notes_page_starred, "BC7EADE4-C74C-591A-A8F8-09FD5A57100E", R.string.notes_title_starred, false),
    SENT(R.string.notes_page_sent, "CF98ADAD-C51F-66A1-B1B4-D325CC9EAEB2", R.string.notes_title_sent, false);

    private final int labelId;
    private final String folderId;
    private final int titleId;
    private final boolean hasUnreadCount;

    /**
     * Runs once per constant when the enum class initializes, so the delete helper gets one entry
     * per page, keyed by getKey.
     */
    NotesDefaultPage(int labelId, String folderId, int titleId, boolean hasUnreadCount){
        this.labelId = labelId;
        this.folderId = folderId;
        this.titleId = titleId;
        this.hasUnreadCount = hasUnreadCount;

        // Register an empty map for this page with the note delete helper
        ((NoteItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTE)).getPendingPositions().put(getKey(), new HashMap<>());
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(labelId);
    }

    @Override
    public int getCount() {
        // -1 means no count: either the page shows none or its folder has not been loaded. For
        // UNREAD with the unread folder at 7, this returns 7.
        return hasUnreadCount && hasFolder() ? getFolder().getCount() : -1;
    }

    @Override
    public NotesListFrame createFrame(Context context, int listPaddingTop) {
        NotesListFrame frame = new NotesListFrame(context);
        // The frame is tagged with the same key that the delete helper entry uses, e.g. "inbox"
        // for INBOX.
        frame.setTag(getKey());
        frame.setEmptyMessage(getTitle2(context));
        frame.setScrollUnderSize(listPaddingTop);
        frame.setPage(this);
        return frame;
    }

    @Override
    public String getKey() {
        // The lower-cased constant name, e.g. "starred", using the default locale.
        return this.name().toLowerCase();
    }

    public String getTitle2(Context context) {
        return context.getString(titleId);
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public APINotesFolderLoader getLoader() {
        return new APINotesFolderLoader(getFolderId());
    }

    public String getFolderKey() {
        // Gives "notesfolder|" followed by the folder id.
        return "notesfolder|" + getFolderId();
    }

    private boolean hasFolder() {
        return NotesFolders.getFolders().containsKey(getFolderId());
    }

    private DVNTNotesFolder getFolder() {
        return NotesFolders.getFolders().get(getFolderId());
    }
}
