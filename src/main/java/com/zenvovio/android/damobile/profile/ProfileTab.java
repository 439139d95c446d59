/*
 * Defines the four profile tabs in the declaration order HOME, GALLERY, FAVOURITES, POSTS. Each
 * tab holds a title string resource and the Component of the same name, returned by getEventType.
 */
package com.zenvovio.android.damobile.profile;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.kt_utils.events.Component;

public enum ProfileTab {
    HOME(R.string.profile_home, Component.HOME), GALLERY(R.string.gallery, Component.GALLERY), FAVOURITES(R.string.favourites, Component.FAVOURITES), POSTS(R.string.posts, Component.POSTS);

    private final int titleRes;
    private final Component eventType;

    ProfileTab(int titleRes, Component eventType) {
        this.titleRes = titleRes;
        this.eventType = eventType;
    }

    public final Component getEventType() {
        return this.eventType;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
