package app.feed.loaders

/**
 * nextKey is the key for the following read, and result holds that read's items.
 */
data class FeedResponse<ParamClass, BaseClass>(val nextKey: ParamClass, val result: List<BaseClass>)
