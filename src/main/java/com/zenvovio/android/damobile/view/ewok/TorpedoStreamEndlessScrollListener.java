/*
 * Abstract base for endless-scroll listeners that keeps the deviation stream and activity given at
 * construction for subclasses; it implements none of the listener's methods itself.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.view.EndlessScrollListener;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

public abstract class TorpedoStreamEndlessScrollListener implements EndlessScrollListener {

    protected final Stream<DVNTDeviation> stream;
    protected final Activity activity;

    public TorpedoStreamEndlessScrollListener(Stream<DVNTDeviation> stream, Activity activity) {
        this.stream = stream;
        this.activity = activity;
    }
}
