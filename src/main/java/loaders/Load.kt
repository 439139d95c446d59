package loaders

import app.feed.loaders.BaseLoader

/**
 * Reads a loader's first page once, outside a pager; no initial key gives an empty list.
 */
suspend fun <K : Any, T> BaseLoader<K, T>.load(): List<T> =
    initialKey?.let { fetchPage(it).result } ?: emptyList()
