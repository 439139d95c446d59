/*
 * An enum of two constants, STATUS_UPDATE and JOURNAL, with no other members.
 */
package app.feed.item

enum class PostType {
    STATUS_UPDATE,
    JOURNAL
}
