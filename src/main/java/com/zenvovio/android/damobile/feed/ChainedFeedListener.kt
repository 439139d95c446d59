package com.zenvovio.android.damobile.feed

// Gives the click to the first listener and falls back to the second one if it wasn't handled
class ChainedFeedListener(
    firstListener: FeedViewClickListener?,
    secondListener: FeedViewClickListener?
) : FeedViewClickListener({ _, action, view, props ->
    firstListener?.onClick(action, view, props) == true || secondListener?.onClick(
        action, view, props
    ) == true
})
