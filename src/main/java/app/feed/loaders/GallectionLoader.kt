/*
 * Turns one user's gallery or collection folders into GallectionItem feed rows, paged by a numeric
 * offset that starts at 0. convert hands each page to buildItems, which can flatten subfolders,
 * drops empty folders, marks selected and expanded items and stores the page number as payload.
 * The companion builds a separate item with an empty folder id that is not tied to any page.
 */
package app.feed.loaders

import com.zenvovio.android.damobile.data.FeedType as CacheType
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.GallectionItem

abstract class GallectionLoader(
    cacheKey: String,
    private val owner: DVNTUser?,
    private val userName: String,
    private val viewHolderType: FeedItemType,
    private val selectedGallections: Set<String>,
    private val filterEmpty: Boolean = true,
    private val showSubfolders: Boolean = false,
    private val currentGallection: DVNTGallection? = null,
) : BaseLoader<Number, DVNTGallection>(cacheKey, CacheType.FEED_SECONDARY) {

    override val initialKey: Int = 0

    /**
     * The Number page is narrowed with toInt, so a page key of 20 becomes the payload 20 on every
     * item built from that page.
     */
    override suspend fun convert(list: List<DVNTGallection>, page: Number) = buildItems(list, page.toInt())

    override fun getItemKey(from: DVNTGallection): String {
        return from.folderId
    }

    /**
     * Every folder reports the loader's userName as its author, whatever the folder itself holds.
     */
    override fun getAuthorName(from: DVNTGallection) = userName

    protected fun currentUserName() = userName

    protected suspend fun buildItems(list: List<DVNTGallection>, page: Int): List<FeedData> {
        val collections = if (showSubfolders) {
            // Only one level is expanded: [A(A1, A2), B] becomes [A, A1, A2, B], subfolders of A1
            // stay hidden, and null subfolders count as none.
            list.flatMap { listOf(it) + (it.subfolders ?: emptyList()) }
        } else {
            list
        }

        return collections
            .filter { filterEmpty.not() || (it.size ?: 0) > 0 || it.hasSubfolders == true }
            .map { gallection ->
                GallectionItem(
                    user = owner,
                    galleryId = gallection.folderId,
                    gallection = gallection,
                    viewHolderType = viewHolderType,
                    selected = selectedGallections.contains(gallection.folderId) ||
                            (selectedGallections.contains("") && gallection.name == "Featured"), // An empty key selects the "Featured" folder
                    expanded = currentGallection?.folderId == gallection.folderId,
                    payload = page
                ).apply {
                    spanSize.set(60) // Set to something big
                }
            }
    }

    companion object {
        /**
         * isGallery follows the requested type, and useSmallThumb picks the smaller thumbnail
         * holder type; no payload, selection or expansion is passed here.
         */
        fun createAllItem(user: DVNTUser, type: GalleryType, useSmallThumb: Boolean) =
            GallectionItem(
                user = user,
                galleryId = "",
                gallection = DVNTGallection(
                    folderId = "",
                    parent = "",
                    name = "",
                    size = 1,
                    isGallery = type == GalleryType.GALLERY,
                ),
                viewHolderType = if (useSmallThumb) {
                    FeedItemType.COLLECTION_THUMB_SMALL
                } else {
                    FeedItemType.COLLECTION_THUMB
                },
            ).apply{
                spanSize.set(60) // Set to something big
            }

    }
}
