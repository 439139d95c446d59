package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

/**
 * Ewok base class.
 *
 * Feel free to add functionality here.
 */
public abstract class DeviationEwok implements Ewok {
    private Stream<DVNTDeviation> stream;
    protected DVNTDeviation deviation;
    /**
     * This class never assigns offset, so getOffset returns null unless a subclass sets it.
     */
    protected Integer offset;

    public DeviationEwok(DVNTDeviation deviation) {
        this.deviation = deviation;
        this.stream = null; // lazy load
    }

    /**
     * The base returns null; image-backed subclasses override this.
     */
    public DVNTImage getPreviewImage(Activity context) {
        return null;
    }

    public DVNTDeviation getDeviation() {
        return deviation;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * This builds a one-item stream on the first call and caches it. The key includes the
     * deviation id, so the same deviation maps to the same StreamCacher entry. With a null
     * deviation it returns null and retries on every call.
     */
    public Stream<DVNTDeviation> getStream() {
        if (stream != null) {
            return stream;
        }

        if (deviation != null) {
            stream = StreamCacher.get(new StaticStreamLoader<DVNTDeviation>(deviation, "staticstreamloader-deviation-" + deviation.getId()));
        }

        return stream;
    }

    abstract public DeviationType getType();

    abstract public View createFullView(final Context context);
}
