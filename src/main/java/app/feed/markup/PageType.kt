package app.feed.markup

/**
 * Where parsed markup is shown; each block parser maps it to the post or the comment row type.
 */
enum class PageType {
    POST,
    COMMENT
}
