/*
 * Feed row for a note, titled by its noteId, with the payload passed to the base class.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.notes.DVNTNote

class NoteItem(
        val note: DVNTNote,
        payload: Any?
) : FeedData(payload) {

    override fun defaultTitle(): String {
        return note.noteId
    }
    private val viewHolderType = FeedItemType.NOTE
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
    /**
     * These flags are read from the note once at construction, so matches compares the values as
     * they were then.
     */
    val unread = note.isUnread
    val starred = note.isStarred
    val sent = note.isSent

    /**
     * Beyond the base check, both items must be NoteItems with equal sent, unread and starred
     * flags.
     */
    override fun matches(other: FeedData): Boolean {
        return super.matches(other)
                && other is NoteItem
                && other.sent == sent
                && other.unread == unread
                && other.starred == starred
    }
}
