/*
 * Specialises the gallection adapter for collections. From a stream of collection folders, it
 * supplies for each folder a cached stream of its deviations and an item that can build a loader
 * for the same folder. Both overrides pair a folder id with the gallection key.
 */
package com.zenvovio.android.damobile.view.userprofile;

import com.zenvovio.android.damobile.adapter.recyclerview.BaseGallectionAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacheStrategy;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICollectionLoader;
import com.zenvovio.android.damobile.util.GallectionItem;
import com.zenvovio.android.sdk.api.model.DVNTDeviation;
import com.zenvovio.android.sdk.api.model.DVNTGallection;

public class UserProfileCollectionLayout$CollectionAdapter extends BaseGallectionAdapter {
    public UserProfileCollectionLayout$CollectionAdapter(Stream<DVNTGallection> stream, String username, String type, boolean isOwnProfile) {
        super(stream, username, type, isOwnProfile);
    }

    @Override
    public Stream<DVNTDeviation> getDeviationStream(String folderId, String gallectionKey) {
        // StreamCacher returns a stream for a new APICollectionLoader on this folder and key,
        // under the TORPEDO_PREVIEW cache strategy.
        return StreamCacher.get(new APICollectionLoader(folderId, gallectionKey), StreamCacheStrategy.TORPEDO_PREVIEW);
    }

    @Override
    public GallectionItem createItem(DVNTGallection gallection, String gallectionKey, String folderId, boolean isOwnProfile) {
        // Each item is a CollectionItem, whose createLoader also builds an APICollectionLoader.
        return new UserProfileCollectionLayout$CollectionItem(gallection, gallectionKey, folderId, isOwnProfile);
    }
}
