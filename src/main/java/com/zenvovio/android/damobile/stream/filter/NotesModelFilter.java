/*
 * Hides each note that the NOTE delete helper from ItemDeleteUtils still lists as pending, so
 * notes awaiting deletion drop out of the stream while every other note is kept.
 */
package com.zenvovio.android.damobile.stream.filter;

import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NoteItemDeleteHelper;
import com.zenvovio.android.damobile.util.notes.NotesItemData;

public class NotesModelFilter implements StreamFilter<NotesItemData> {
    @Override
    public boolean accept(NotesItemData data) {
        return ((NoteItemDeleteHelper)ItemDeleteUtils.getHelper(ItemDeleteType.NOTE)).getPendingItems().contains(data);
    }
}
