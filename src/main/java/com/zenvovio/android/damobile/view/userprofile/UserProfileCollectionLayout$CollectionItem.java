/*
 * Gallection item for a collection folder whose loader reads that folder's deviations through
 * APICollectionLoader.
 */
package com.zenvovio.android.damobile.view.userprofile;

import com.zenvovio.android.damobile.stream.loader.APICollectionLoader;
import com.zenvovio.android.damobile.stream.loader.StreamLoader;
import com.zenvovio.android.damobile.util.GallectionItem;
import com.zenvovio.android.sdk.api.model.DVNTGallection;

public class UserProfileCollectionLayout$CollectionItem extends GallectionItem {
    public UserProfileCollectionLayout$CollectionItem(DVNTGallection gallection, String gallectionKey, String folderId, boolean isOwnProfile) {
        super(gallection, gallectionKey, folderId, isOwnProfile);
    }

    @Override
    public StreamLoader createLoader() {
        // The folder id comes from the stored gallection, paired with the key kept by the base
        // item.
        return new APICollectionLoader(this.gallection.getFolderId(), this.gallectionKey);
    }
}
