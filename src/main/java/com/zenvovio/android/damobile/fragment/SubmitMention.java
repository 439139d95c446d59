/*
 * Represents a mentioned user as an optional submission element, drawn by UserUtils from the
 * username and avatar URL.
 */
package com.zenvovio.android.damobile.fragment;

import android.content.Context;
import android.view.View;

import com.zenvovio.android.damobile.util.UserUtils;

import java.io.Serializable;

public class SubmitMention implements SubmitSecondaryFragment.SubmitOptionalElement, Serializable {
    private String username;
    private String avatarUrl;

    public SubmitMention(String username, String avatarUrl) {
        this.username = username;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getName() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public View createView(Context context) {
        return UserUtils.createUserView(context, username, avatarUrl);
    }

    @Override
    public boolean equals(Object other) {
        // Only usernames are compared, so the same user with a different avatar URL counts as
        // equal.
        return other instanceof SubmitMention && ((SubmitMention) other).getName().equals(this.getName());
    }
}
