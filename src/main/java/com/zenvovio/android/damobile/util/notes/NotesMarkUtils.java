package com.zenvovio.android.damobile.util.notes;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NoteItemDeleteHelper;

public class NotesMarkUtils {

    /**
     * Does nothing if the page has no stream. In instant mode the sign of the count delta decides
     * insert or remove. Otherwise only a note already listed is updated in place.
     */
    public static void applyMark(final NotesPage page, final NotesItemData note, final Mark mark, boolean instantUpdateMode) {
        final NoteItemDeleteHelper helper = (NoteItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTE);
        Stream<NotesItemData> stream = helper.getNoteStream(page);
        if (stream == null) {
            return;
        }

        int curIndex = stream.indexOf(note);
        if (instantUpdateMode) {
            boolean shouldRemove = mark.getCountDelta() < 0;
            if (curIndex == -1 && !shouldRemove) {
                // Notes that newly qualify go to the top.
                stream.add(0, note);
            } else if (curIndex != -1 && shouldRemove) {
                stream.removeAt(curIndex);
            }
        } else {
            if (curIndex != -1) {
                // Updates the instance held by the stream, not the argument that matched it.
                NotesItemData storedNote = stream.get(curIndex);
                mark.getDataUpdater().apply(storedNote);
            }
        }
    }
}
