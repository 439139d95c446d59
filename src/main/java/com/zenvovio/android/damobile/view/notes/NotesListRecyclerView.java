/*
 * RecyclerView for notes lists, typed so that its adapter is a NotesListAdapter.
 */
package com.zenvovio.android.damobile.view.notes;

import android.content.Context;

import com.zenvovio.android.damobile.view.mc.MCListRecyclerView;

public class NotesListRecyclerView extends MCListRecyclerView<NotesListAdapter> {
    public NotesListRecyclerView(Context context) {
        super(context);
    }
}
