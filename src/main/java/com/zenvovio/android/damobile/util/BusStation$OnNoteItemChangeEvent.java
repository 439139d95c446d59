/*
 * Fixes the base event's payload type to NotesItemData and passes the data and notify flag
 * straight to it.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.util.notes.NotesItemData;

public class BusStation$OnNoteItemChangeEvent extends BusStation$OnMCItemChangeEventBase<NotesItemData> {
    public BusStation$OnNoteItemChangeEvent(NotesItemData data, boolean notify) {
        super(data, notify);
    }
}
