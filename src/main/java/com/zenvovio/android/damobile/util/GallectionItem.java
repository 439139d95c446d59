package com.zenvovio.android.damobile.util;

import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTGallection;

/**
 * A gallery or collection folder shown as a torpedo preview: its name, size and deviations.
 * Subclasses say which loader reads the folder's deviations.
 */
public abstract class GallectionItem extends DefaultDeviationTorpedoPreviewItem {
    protected final DVNTGallection gallection;
    protected final String gallectionKey;
    protected final String folderId;
    protected final boolean isOwnProfile;

    public GallectionItem(DVNTGallection gallection, String gallectionKey, String folderId, boolean isOwnProfile) {
        this.gallection = gallection;
        this.gallectionKey = gallectionKey;
        this.folderId = folderId;
        this.isOwnProfile = isOwnProfile;
    }

    /** The loader of the folder's deviations. */
    public abstract StreamLoader createLoader();

    public DVNTGallection getGallection() {
        return gallection;
    }

    @Override
    public String getTitle() {
        return gallection.getName();
    }

    @Override
    public String getSizeLabel() {
        return gallection.getSize() == null ? null : String.valueOf(gallection.getSize());
    }

    @Override
    public String getId() {
        return folderId;
    }

    /** A folder is listed publicly; only its owner sees it as their own. */
    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public Stream<DVNTDeviation> getStream() {
        return StreamCacher.get(createLoader());
    }
}
