package com.zenvovio.android.damobile.util;

import android.content.Context;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;

/**
 * An item shown as a torpedo preview: a strip of deviations from a stream, with captions. A null
 * caption is not shown.
 */
public interface DeviationTorpedoPreviewItem {
    String getTitle();

    String getThumbnailUrl();

    String getInfoText(Context context);

    String getSizeLabel();

    String getSubtitle();

    String getId();

    String getDateText();

    String getFooterText();

    String getBadgeText();

    /** Whether the item is visible to its owner only. */
    boolean isPrivate();

    /** The deviations the preview shows. */
    Stream<DVNTDeviation> getStream();
}
