/*
 * Abstract base giving each DeviationTorpedoPreviewItem text accessor a null default and reporting
 * the item as private, so subclasses override only the captions they show; getStream is left to
 * subclasses.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;

/**
 * TorpedoPreviewItem implementation that by default does not display any captions and is private
 */
public abstract class DefaultDeviationTorpedoPreviewItem implements DeviationTorpedoPreviewItem {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public String getInfoText(Context context) {
        return null;
    }

    @Override
    public String getSizeLabel() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getDateText() {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public String getBadgeText() {
        return null;
    }

    @Override
    public boolean isPrivate() {
        // Subclasses must override this to report an item as not private.
        return true;
    }
}
