package app.feed.item

/**
 * The context a deviation is shown in; FeedData.createItem picks the row type from it.
 */
enum class FeedType {
    FULL_DEVIATION,
    DEVIATION_FEED_ITEM,
    TORPEDO
}
