/*
 * Strip of subfolder items for one user, with an initial position pair and a fixed view type.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class SubfolderListItem(private val folderId: String,
                        val user: DVNTUser,
                        val subfolders: List<FeedData>,
                        val initialPosition: Pair<Int, Int>) : FeedData() {
    /**
     * Built from the folder id, so folderId 42 gives gallection_subfolder_42 and each folder gets
     * its own title.
     */
    private val itemId = "gallection_subfolder_$folderId"
    private val viewType = FeedItemType.STRIP_SUB_FOLDERS
    override fun defaultTitle() = itemId

    override val feedItemType = viewType
}
