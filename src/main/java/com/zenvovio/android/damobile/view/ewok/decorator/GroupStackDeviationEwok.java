/*
 * Supplies the group-specific pieces that WatchFeedCollectionEwok asks for. These are a stream
 * that loads the feed item's bucket through the API with the horizontal-torpedo cache strategy, no
 * collection name, the torpedo type "Group" and the bucket total as the size.
 */
package com.zenvovio.android.damobile.view.ewok.decorator;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APIFeedBucketLoader;
import com.zenvovio.android.damobile.view.ewok.WatchFeedCollectionEwok;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTFeedItem;

/**
 * Deviations of a group feed bucket, shown as a thumbnail stack
 */
public class GroupStackDeviationEwok extends WatchFeedCollectionEwok {

    public GroupStackDeviationEwok(DVNTFeedItem feedItem) {
        super(feedItem);
    }

    @Override
    public Stream<DVNTDeviation> createStream() {
        return StreamCacher.get(new APIFeedBucketLoader(feedItem.getBucketId()), StreamCacheStrategy.HORIZONTAL_TORPEDO);
    }

    @Override
    public String getCollectionName() {
        return null;
    }

    @Override
    protected String getTorpedoType() {
        return "Group";
    }

    @Override
    public Integer getCollectionSize() {
        // Taken from the feed item's reported total rather than from the loaded stream, so it is
        // available before anything loads.
        return feedItem.getBucketTotal();
    }
}
