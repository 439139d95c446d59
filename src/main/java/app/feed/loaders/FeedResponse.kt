/*
 * Holds one loaded page of results and the key for the next page.
 */
package app.feed.loaders

data class FeedResponse<out ParamClass, out BaseClass>(val nextKey: ParamClass? = null, val result: List<BaseClass>)
