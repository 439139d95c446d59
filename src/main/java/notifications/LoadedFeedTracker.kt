package notifications

/**
 * The ids of the notification feeds that have shown their first page in this process.
 */
object LoadedFeedTracker {
    private val loadedFeeds = mutableSetOf<String>()

    fun loadedFeeds(): MutableSet<String> = loadedFeeds
}
