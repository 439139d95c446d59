/*
 * Each constant pairs a note mark with what the app does around it: the toast string ids for
 * success and failure, the API mark value sent to the server, the folder whose count changes, a
 * signed count change, and a callback that sets the matching flag on a local note. NotesAction
 * applies a constant's updater and count change first. If the server call fails, it undoes the
 * flag with the updater of getOpposite.
 */
package com.zenvovio.android.damobile.util.notes;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.sdk.api.model.DVNTNote;

/**
 * Possible marks available for each note
 */
public enum Mark {
    /**
     * STAR and UNSTAR carry the same folder id as the STARRED page, so starring adds 1 to that
     * folder's count and unstarring subtracts 1. READ and UNREAD use the UNREAD page's folder id,
     * where marking read subtracts 1 and marking unread adds 1.
     */
    STAR(R.string.notes_message_starred_success, R.string.notes_message_starred_failure, DVNTNote.Mark.STARRED, "BC7EADE4-C74C-591A-A8F8-09FD5A57100E", 1, new DataUpdater() {
        @Override
        public void apply(NotesItemData item) {
            item.getNote().setIsStarred(true);
        }
    }),
    UNSTAR(R.string.notes_message_unstarred_success, R.string.notes_message_unstarred_failure, DVNTNote.Mark.NOT_STARRED, "BC7EADE4-C74C-591A-A8F8-09FD5A57100E", -1, new DataUpdater() {
        @Override
        public void apply(NotesItemData item) {
            item.getNote().setIsStarred(false);
        }
    }),
    READ(R.string.notes_message_read_success, R.string.notes_message_read_failure, DVNTNote.Mark.READ, "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE", -1, new DataUpdater() {
        @Override
        public void apply(NotesItemData item) {
            item.getNote().setIsUnread(false);
        }
    }),
    UNREAD(R.string.notes_message_unread_success, R.string.notes_message_unread_failure, DVNTNote.Mark.UNREAD, "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE", 1, new DataUpdater() {
        @Override
        public void apply(NotesItemData item) {
            item.getNote().setIsUnread(true);
        }
    });

    static {
        // Opposites are assigned here and not in the constructor because a constant's arguments
        // cannot name a constant declared after it. Until this block runs, opposite is null.
        STAR.opposite = UNSTAR;
        UNSTAR.opposite = STAR;
        READ.opposite = UNREAD;
        UNREAD.opposite = READ;
    }

    private final int successMessageId;
    private final int failureMessageId;
    private final DVNTNote.Mark apiMark;
    private final String folderId;
    /**
     * Signed amount that updateFolderCount adds to the folder's count; it is 1 or -1 for the four
     * constants.
     */
    private final int countDelta;
    private final DataUpdater dataUpdater;

    private Mark opposite;

    Mark(int successMessageId, int failureMessageId, DVNTNote.Mark apiMark, String folderId, int countDelta, DataUpdater dataUpdater) {
        this.successMessageId = successMessageId;
        this.failureMessageId = failureMessageId;
        this.apiMark = apiMark;
        this.folderId = folderId;
        this.countDelta = countDelta;
        this.dataUpdater = dataUpdater;
    }

    public int getSuccessMessageId() {
        return successMessageId;
    }

    public int getFailureMessageId() {
        return failureMessageId;
    }

    public DVNTNote.Mark getApiMark() {
        return apiMark;
    }

    public String getFolderId() {
        return folderId;
    }

    public int getCountDelta() {
        return countDelta;
    }

    /**
     * Changes only the shared folder map, and does nothing if that folder is not in NotesFolders.
     * Example: with the starred folder at 4, STAR leaves it at 5 and UNSTAR leaves it at 3.
     */
    public void updateFolderCount() {
        NotesFolders.adjustCount(getFolderId(), getCountDelta());
    }

    public DataUpdater getDataUpdater() {
        return dataUpdater;
    }

    public Mark getOpposite() {
        return opposite;
    }

    public interface DataUpdater {
        void apply(NotesItemData item);
    }
}
