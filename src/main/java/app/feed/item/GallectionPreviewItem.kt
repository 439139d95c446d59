/*
 * Builds a preview row for one user folder by turning up to count deviations into TORPEDO items
 * and sizing them once in the constructor to the screen width minus 64 dp. Previews of four or
 * fewer are laid out by FeedRowSizer; larger ones become equal square cells, three across.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import app.feed.loaders.BaseLoader
import com.zenvovio.android.damobile.feed.FeedRowSizer
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class GallectionPreviewItem(
        val userName: String,
        val folderId: String,
        val title: String,
        deviations: List<DVNTDeviation>,
        val source: BaseLoader<*, *>? = null,
        count: Int = 9,
        torpedoBuilder: FeedRowSizer = FeedRowSizer()
) : FeedData() {

    private val key = "gallection_preview" + userName + folderId
    private val viewHolderType = FeedItemType.GALLECTION_PREVIEW
    val items = mutableListOf<FeedData>()
    /**
     * Based on the requested count, not on how many items were built: count 4 with nine deviations
     * is compact.
     */
    val compact = count <= 4

    override fun defaultTitle(): String {
        return key
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }

    init {
        items.addAll(
                deviations
                        .take(count)
                        .mapNotNull {
                            // Deviations for which createItem returns null are dropped, so items
                            // can hold fewer than count entries.
                            FeedData.createItem(it, FeedType.TORPEDO)
                        }
        )
        val displayWidth = DisplayUtils.getScreenWidthPx() - DisplayUtils.dpToPx(64)
        if (compact) {
            torpedoBuilder.configure(displayWidth)
            torpedoBuilder.arrange(items)
        } else {
            // Integer division, for example 1000 px available gives each cell 333 px for both
            // width and height.
            val itemWidth = displayWidth / 3
            for (item in items) {
                item.widthPx.set(itemWidth)
                item.heightPx.set(itemWidth)
            }
        }
    }
}
