/*
 * Lists the note folders and pairs each one with a title string resource, a fixed UUID string, a
 * second string resource and an event Component. Callers read these through getters instead of
 * switching on the constant.
 */
package com.zenvovio.android.damobile.notes;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_utils.events.Component;

public enum NotesFolder {
    INBOX(R.string.notes_inbox, "1A57BF1D-3505-D764-263F-0CB87DF66F32", R.string.notes_inbox_empty, Component.INBOX),
    UNREAD(R.string.notes_unread, "2E23AB5F-02FC-0EAD-F27A-BD5A251529FE", R.string.notes_unread_empty, Component.UNREAD),
    STARRED(R.string.notes_starred, "BC7EADE4-C74C-591A-A8F8-09FD5A57100E", R.string.notes_starred_empty, Component.STARRED),
    SENT(R.string.notes_sent, "CF98ADAD-C51F-66A1-B1B4-D325CC9EAEB2", R.string.notes_sent_empty, Component.SENT);

    private final int titleRes;
    /**
     * Fixed identifier string for the folder, returned by getUuid. Each of the four constants
     * passes a different value.
     */
    private final String uuid;
    /**
     * Third constructor argument, returned by getEmptyMessageRes, for example
     * R.string.notes_inbox_empty for INBOX.
     */
    private final int emptyMessageRes;
    private final Component eventType;

    NotesFolder(int titleRes, String uuid, int emptyMessageRes, Component eventType) {
        this.titleRes = titleRes;
        this.uuid = uuid;
        this.emptyMessageRes = emptyMessageRes;
        this.eventType = eventType;
    }

    public final int getEmptyMessageRes() {
        return this.emptyMessageRes;
    }

    public final Component getEventType() {
        return this.eventType;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
