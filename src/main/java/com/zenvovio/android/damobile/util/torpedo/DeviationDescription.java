/*
 * Holds a deviation together with a stream loader and an integer position. The values are set in
 * the constructor and, with no setters, are only read back through the getters.
 */
package com.zenvovio.android.damobile.util.torpedo;

import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * Holds a deviation together with its loader and position.
 */
public class DeviationDescription {
    private DVNTDeviation deviation;
    private StreamLoader<DVNTDeviation> loader;
    private int position;

    /**
     * The arguments are stored as given, with no null or range checks.
     */
    public DeviationDescription(DVNTDeviation deviation, StreamLoader<DVNTDeviation> loader, int position) {
        this.deviation = deviation;
        this.loader = loader;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    public StreamLoader<DVNTDeviation> getLoader() {
        return loader;
    }
}
