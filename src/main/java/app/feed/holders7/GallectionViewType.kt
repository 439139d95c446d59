package app.feed.holders7

/**
 * The three sizes of gallery/collection thumbnail that GallectionViewHolder lays out.
 */
enum class GallectionViewType {
    BIG,
    SMALL,
    SUB_FOLDER
}
