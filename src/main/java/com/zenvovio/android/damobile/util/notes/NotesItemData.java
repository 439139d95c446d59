/*
 * Wraps one note for the notes list, with equality and hashing based only on the note id.
 * Observable pairs one item with at most one observer, held weakly. NotesAction changes the item
 * and then calls notifyObserver so the view showing it can refresh.
 */
package com.zenvovio.android.damobile.util.notes;

import com.zenvovio.android.sdk.api.model.DVNTNote;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotesItemData implements Serializable {
    private DVNTNote note;

    public NotesItemData(DVNTNote note) {
        this.note = note;
    }

    /**
     * Keeps the input order and gives each note its own wrapper; the list is sized to the input up
     * front.
     */
    public static ArrayList<NotesItemData> wrapNotes(ArrayList<DVNTNote> notes) {
        ArrayList<NotesItemData> wrapped = new ArrayList<>(notes.size());
        for (DVNTNote note : notes) {
            wrapped.add(new NotesItemData(note));
        }
        return wrapped;
    }

    public DVNTNote getNote() {
        return note;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotesItemData deviationItemData = (NotesItemData) o;

        // Only the ids are compared, so a starred copy and an unstarred copy of the same note are
        // equal.
        return Objects.equal(note.getNoteId(), deviationItemData.note.getNoteId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(note.getNoteId());
    }

    public static class Observable {
        /**
         * Held weakly so the item does not keep its observer alive; setObserver replaces any
         * earlier observer.
         */
        private WeakReference<Observer> observer;
        private NotesItemData item;

        public Observable(NotesItemData item) {
            this.item = item;
        }

        public NotesItemData getItem() {
            return item;
        }

        public void setObserver(Observer o) {
            observer = new WeakReference<>(o);
        }

        public void clearObserver() {
            observer = null;
        }

        public void notifyObserver() {
            // Does nothing when no observer was set, when it was cleared, or when it has been
            // garbage collected.
            if (observer != null && observer.get() != null) {
                observer.get().onChanged();
            }
        }
    }

    public interface Observer {
        void onChanged();
    }
}
