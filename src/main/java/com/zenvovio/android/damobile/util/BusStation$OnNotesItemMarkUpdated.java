/*
 * Pairs a NotesItemData with a Mark, both final and supplied together at construction, so a
 * receiver gets the item and its mark from one object.
 */
package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.util.notes.Mark;
import com.zenvovio.android.damobile.util.notes.NotesItemData;

public class BusStation$OnNotesItemMarkUpdated {

    private final NotesItemData item;
    private final Mark mark;

    public BusStation$OnNotesItemMarkUpdated(NotesItemData item, Mark mark) {
        this.item = item;
        this.mark = mark;
    }

    public NotesItemData getItem() {
        return item;
    }

    public Mark getMark() {
        return mark;
    }
}
