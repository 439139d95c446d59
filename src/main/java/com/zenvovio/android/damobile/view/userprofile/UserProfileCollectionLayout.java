/*
 * Profile page listing a user's collection folders. The base constructor calls getTitle,
 * getSubtitle and createAdapter while the object is still being built, so these overrides read
 * only username and isOwnProfile, which the base sets first. createAdapter loads the folder stream
 * and wraps it in a CollectionAdapter of type "collection".
 */
package com.zenvovio.android.damobile.view.userprofile;

import android.content.Context;

import com.zenvovio.android.damobile.adapter.recyclerview.BaseGallectionAdapter;
import com.zenvovio.android.damobile.stream.Stream;
import com.zenvovio.android.damobile.stream.StreamCacher;
import com.zenvovio.android.damobile.stream.loader.APICollectionFoldersLoader;
import com.zenvovio.android.sdk.api.model.DVNTGallection;

public class UserProfileCollectionLayout extends UserProfileGallectionBaseLayout {
    public UserProfileCollectionLayout(Context context, String username, boolean isOwnProfile) {
        // Collections pass null for hasSubmittedDeviation.
        super(context, username, isOwnProfile, null);
    }

    @Override
    protected String getType() {
        return "collection";
    }

    @Override
    public BaseGallectionAdapter createAdapter() {
        // Both loader flags are passed as true; StreamCacher returns the stream for this loader.
        Stream<DVNTGallection> stream = StreamCacher.get(new APICollectionFoldersLoader(username, true, true));
        return new UserProfileCollectionLayout$CollectionAdapter(stream, username, getType(), isOwnProfile);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(2131230886);
    }

    @Override
    public String getSubtitle(Context context) {
        // For username "foo" this gives "foo", a space, then the resource string.
        return username + " " + context.getString(2131230887);
    }
}
