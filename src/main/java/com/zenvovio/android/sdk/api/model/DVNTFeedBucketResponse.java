package com.zenvovio.android.sdk.api.model;

/**
 * One page of the deviations in a feed bucket.
 */
public class DVNTFeedBucketResponse extends DVNTPaginatedResult<DVNTDeviation.List> {
}
