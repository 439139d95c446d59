/*
 * Shows the notes of one folder in a RecyclerView, reading each row from a Stream and tracking
 * pending deletions through the shared note delete helper. The constructor stores the stream and
 * folder id, then starts loading at once. applyMark either edits a row in place or, on an inbox
 * refresh, inserts or drops the row based on the mark's count delta, keeping loadedCount in step
 * with the stream. If a RecyclerView notification throws, a full notifyDataSetChanged is posted to
 * the current thread's Handler instead.
 */
package com.zenvovio.android.damobile.view.notes;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.util.mc.ItemDeleteHelperBase;
import com.zenvovio.android.damobile.util.mc.ItemDeleteType;
import com.zenvovio.android.damobile.util.mc.ItemDeleteUtils;
import com.zenvovio.android.damobile.util.mc.NoteItemDeleteHelper;
import com.zenvovio.android.damobile.util.notes.Mark;
import com.zenvovio.android.damobile.util.notes.NotesItemData;
import com.zenvovio.android.damobile.util.notes.NotesItemViewHolder;
import com.zenvovio.android.damobile.util.notes.NotesPage;
import com.zenvovio.android.damobile.view.mc.MCListAdapterBase;

import java.util.HashMap;

public class NotesListAdapter
        extends MCListAdapterBase<NotesItemData, NotesPage> {

    /**
     * Folder this list belongs to; handed to every view holder and used as the key into the
     * helper's pending positions.
     */
    String folderId;

    public NotesListAdapter(Stream<NotesItemData> stream, String folderId) {
        super();

        this.stream = stream;
        this.folderId = folderId;

        loadMore();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(
            ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                R.layout.notes_list_item,
                parent,
                false);

        return new NotesItemViewHolder(view, folderId);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotesItemViewHolder) holder).bind(
                stream.get(position));
    }

    @Override
    protected ItemDeleteHelperBase getDeleteHelper() {
        return getNoteDeleteHelper();
    }

    @Override
    protected HashMap<NotesItemData, Integer> getPendingItems() {
        return getNoteDeleteHelper().getPendingPositions().get(folderId);
    }

    protected NoteItemDeleteHelper getNoteDeleteHelper() {
        return (NoteItemDeleteHelper) ItemDeleteUtils.getHelper(ItemDeleteType.NOTE);
    }

    public void applyMark(NotesItemData note, Mark mark, boolean isInboxRefresh) {
        if(stream == null) return;

        // An inbox refresh can change whether the note belongs in this list at all; otherwise only
        // the row's content changes.
        if(isInboxRefresh) {
            updateItemPresence(note, mark);
        } else {
            // indexOf gives -1 when the note is not loaded here, and then nothing is updated.
            int notePosition = stream.indexOf(note);

            if(notePosition != -1) {
                NotesItemData updatedData = getItem(notePosition);
                // The updater changes the stored item itself, so the row only needs a redraw at
                // the same position.
                mark.getDataUpdater().apply(updatedData);
                try {
                    notifyContentItemChanged(notePosition);
                } catch (Exception ex) {
                    // the change couldn't be applied now; refresh the whole list afterwards
                    new Handler().post(this::notifyDataSetChanged);
                }
            }
        }
    }

    private void updateItemPresence(NotesItemData note, Mark mark) {
        // A negative delta means the note leaves this list; zero or positive means it belongs
        // here. Example: delta -1 with the note at position 3 removes row 3; delta +1 with the
        // note absent inserts it at row 0.
        boolean isMarkUnread = mark.getCountDelta() < 0;

        int notePosition = stream.indexOf(note);

        if(notePosition == -1 && !isMarkUnread) {
            // the item should be in this list and it isn't.
            stream.add(0, note);
            // loadedCount goes up with each insert here and down with each removal, matching the
            // stream's size change.
            loadedCount++;
            try {
                notifyContentItemInserted(0);
            } catch (Exception ex) {
                // the change couldn't be applied now; refresh the whole list afterwards
                new Handler().post(this::notifyDataSetChanged);
            }
        } else if(notePosition != -1 && isMarkUnread) {
            // the item is in this list when it shouldn't be.
            try {
                notifyContentItemRemoved(notePosition);
            } catch (Exception ex) {
                // the change couldn't be applied now; refresh the whole list afterwards
                new Handler().post(this::notifyDataSetChanged);
            }
            stream.removeAt(notePosition);
            loadedCount--;
        }
    }
}
