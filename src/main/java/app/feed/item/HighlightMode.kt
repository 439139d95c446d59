package app.feed.item

/**
 * How a comment row is highlighted: not at all, as the focused comment, or as the one being replied to.
 */
enum class HighlightMode {
    NONE,
    FOCUSED,
    REPLYING_TO
}
