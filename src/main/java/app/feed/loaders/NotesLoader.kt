/*
 * Pages a notes folder by integer offset from 0 and logs each network page. Convert shows a note
 * only when the shared cache holds an object under its noteId and that object is not flagged for
 * deletion. Items are keyed by noteId and have no author name. The empty-state message comes from
 * the string resource passed in as titleResId.
 */
package app.feed.loaders

import android.util.Log
import androidx.annotation.StringRes
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.NoteItem
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.notes.DVNTNote

class NotesLoader(
    cacheKey: String,
    private val folderId: String,
    @param:StringRes private val titleResId: Int
) : BaseLoader<Int, DVNTNote>(cacheKey) {

    override val initialKey: Int
        get() = 0

    override suspend fun readData(offset: Int) =
        apiClient.notes.getNotes(folderId, offset)
            .also {
                Log.d(
                    "NotesLoader",
                    "Loaded $folderId from network. Offset: $offset Size: ${it.results.size}"
                )
            }.let {
                FeedResponse(it.nextOffset, it.results)
            }

    override suspend fun convert(
        from: List<DVNTNote>,
        viewHolderType: Int
    ): List<FeedData> {
        return from.map {
            val note = CachedData.getCachedObject(it.noteId)

            // A note with no cached entry is dropped too. For example, a note whose cached extra
            // holds note_to_delete = true is hidden even though the network page still returned
            // it.
            if (note != null && note.extra["note_to_delete"] != true) {
                NoteItem(it, viewHolderType)
            } else {
                null
            }
        }.filterNotNull()
    }

    override fun getItemKey(from: DVNTNote): String = from.noteId

    override fun getAuthorName(from: DVNTNote): String? = null

    override fun createEmptyState(): FeedData {
        return EmptyStateItem(
            message = Res.getString(titleResId)
        )
    }
}
