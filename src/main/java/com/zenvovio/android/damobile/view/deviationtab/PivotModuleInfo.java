/*
 * Presents one pivot module as a preview item. Its title is the module heading and its id is the
 * tracking name. The other text slots carry the deviation's title, the author's user name and the
 * preview image URL. The image URL is resolved once in the constructor, and the module's own
 * deviation stream is requested from StreamCacher with the torpedo-preview strategy on each call.
 */
package com.zenvovio.android.damobile.view.deviationtab;

import android.app.Activity;
import android.content.Context;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.DefaultDeviationTorpedoPreviewItem;
import com.zenvovio.android.damobile.view.ewok.EwokFactory;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTImage;

class PivotModuleInfo extends DefaultDeviationTorpedoPreviewItem {
    private StreamLoader<DVNTDeviation> loader;
    private String trackingName;
    private String heading;
    private DVNTDeviation deviation;
    private String imageUrl;

    public PivotModuleInfo(Context context, DVNTDeviation deviation, StreamLoader<DVNTDeviation> loader, String trackingName, String heading) {
        this.loader = loader;
        this.trackingName = trackingName;
        this.heading = heading;
        this.deviation = deviation;
        // The context is cast to Activity for the image lookup, so it must be one. With no preview
        // image the URL stays null.
        DVNTImage image = EwokFactory.createForDeviation(deviation).getPreviewImage((Activity)context);
        this.imageUrl = image != null ? image.getSrc() : null;
    }

    @Override
    public String getTitle() {
        return heading;
    }

    @Override
    public String getId() {
        return trackingName;
    }

    @Override
    public String getDateText() {
        return deviation.getTitle();
    }

    @Override
    public String getFooterText() {
        return deviation.getAuthor().getUserName();
    }

    @Override
    public String getBadgeText() {
        // The badge slot returns the preview image URL, which may be null.
        return imageUrl;
    }

    @Override
    public Stream<DVNTDeviation> getStream() {
        // No stream is held here; each call asks StreamCacher for the stream of this module's
        // loader.
        return StreamCacher.get(loader, StreamCacheStrategy.TORPEDO_PREVIEW);
    }
}
