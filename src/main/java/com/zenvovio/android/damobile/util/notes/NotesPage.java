package com.zenvovio.android.damobile.util.notes;

import android.content.Context;

import com.zenvovio.android.damobile.stream.loader.APINotesFolderLoader;
import com.zenvovio.android.damobile.util.mc.ItemPendable;
import com.zenvovio.android.damobile.view.notes.NotesListFrame;

/**
 * One notes folder page: its list frame, title, loader and count, keyed through ItemPendable.
 */
public interface NotesPage extends ItemPendable {
    NotesListFrame createFrame(Context context, int index);
    String getTitle(Context context);
    APINotesFolderLoader getLoader();
    String getFolderId();
    int getCount();

    // From ItemPendable
    @Override
    String getKey();
}
