/*
 * Base class for the view builders of a single deviation, as EwokFactory creates them by deviation
 * type. Subclasses supply the type, thumbnail and full views. This class routes the torpedo and
 * full-view requests to those builders, attaches the deviation's menu buttons to thumbnails, and
 * sizes items from the preview image. It also builds a one-item stream for the deviation the first
 * time one is asked for and keeps it.
 */
package com.zenvovio.android.damobile.view.ewok;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StaticStreamLoader;
import com.zenvovio.android.damobile.util.DeviationType;
import com.zenvovio.android.damobile.util.DeviationUtils;
import com.zenvovio.android.damobile.util.DisplayUtils;
import com.zenvovio.android.damobile.view.LongPressItem;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

/**
 * Ewok base class.
 *
 * Feel free to add functionality here.
 */
public abstract class DeviationEwok implements TorpedoItemEwok {
    /**
     * Stays null until getStream first runs with a non-null deviation, and is then reused.
     */
    private Stream<DVNTDeviation> stream;
    protected DVNTDeviation deviation;
    protected Integer offset;

    public DeviationEwok(DVNTDeviation deviation) {
        this.deviation = deviation;
        this.stream = null; // lazy load
    }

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
     * On the first call a StaticStreamLoader for this deviation is fetched through StreamCacher,
     * using a key that embeds the deviation id, so two ewoks for the same id can get the same
     * cached stream. While deviation is null this returns null and tries again on every call.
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

    abstract public View createThumbView(Activity context, ViewGroup container, int width, int height);

    @Override
    public View getFullView(Context context) {
        return createFullView(context);
    }

    @Override
    public LongPressItem getTorpedoThumb(Activity context) {
        // Passes a null container, so subclasses that read the container size get no size hint
        // here.
        return LongPressItem.attach(createView(context, null), DeviationUtils.createMenuButtons(context, deviation));
    }

    @Override
    public LongPressItem getTorpedoThumbWithDimensions(Activity context, int width, int height) {
        return LongPressItem.attach(createThumbView(context, null, width, height), DeviationUtils.createMenuButtons(context, deviation));
    }

    // Display ratio (width / height) bounds that keep torpedo thumbnails from getting too narrow or too wide.
    @Override
    public float getMaxDisplayRatio() {
        return 2.0f;
    }

    @Override
    public float getMinDisplayRatio() {
        return 0.5f;
    }

    // Items without a preview image (e.g. text deviations) are laid out as a square of this size.
    private static final int DEFAULT_SIZE_DP = 150;

    @Override
    public int getHeightInDP(Context context) {
        DVNTImage image = DeviationUtils.getPreviewImage(deviation);
        // Math.max keeps the result at 1 or more when the pixel-to-dp conversion rounds a tiny
        // image down to 0. A missing preview or a height of 0 falls back to 150.
        return image != null && image.getHeight() > 0 ? Math.max(1, DisplayUtils.pxToDp(image.getHeight())) : DEFAULT_SIZE_DP;
    }

    @Override
    public int getWidthInDP(Context context) {
        DVNTImage image = DeviationUtils.getPreviewImage(deviation);
        return image != null && image.getWidth() > 0 ? Math.max(1, DisplayUtils.pxToDp(image.getWidth())) : DEFAULT_SIZE_DP;
    }
}
