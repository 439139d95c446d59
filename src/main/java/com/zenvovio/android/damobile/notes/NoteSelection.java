/*
 * Holds a single process-wide, insertion-ordered set of note ids, shared through a static getter.
 */
package com.zenvovio.android.damobile.notes;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NoteSelection {
    private static final Set<String> noteIds = new LinkedHashSet<>();

    public static final Set getNoteIds() {
        return noteIds;
    }
}
