/*
 * Collects the values a StatusFullViewFragment reads from its arguments and writes them into the
 * Bundle handed to create. Each with-method stores one value and returns the builder for chaining.
 * buildFragment copies only the values that are set, under the keys the fragment reads, and
 * attaches the Bundle to a new fragment as its arguments.
 */
package com.zenvovio.android.damobile.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.zenvovio.android.sdk.api.model.DVNTUserStatus;

public class StatusFullViewFragment$InstanceBuilder extends com.zenvovio.android.damobile.fragment.HomeBaseFragment.HomeFragmentInstanceBuilder<Fragment, StatusFullViewFragment$InstanceBuilder> {
    private DVNTUserStatus status;
    private String statusId;
    private String notificationCommentId;
    private boolean usernameClickEnabled;

    public StatusFullViewFragment$InstanceBuilder() {
        super();
        // Username clicks default to enabled unless withUsernameClickEnabled(false) is called; the
        // flag is always written, so the fragment never falls back to getBoolean's false default.
        this.usernameClickEnabled = true;
    }

    public StatusFullViewFragment$InstanceBuilder withStatus(DVNTUserStatus status) {
        this.status = status;
        return this;
    }

    public StatusFullViewFragment$InstanceBuilder withStatusId(String statusId) {
        this.statusId = statusId;
        return this;
    }

    public StatusFullViewFragment$InstanceBuilder withNotificationCommentId(String notificationCommentId) {
        this.notificationCommentId = notificationCommentId;
        return this;
    }

    public StatusFullViewFragment$InstanceBuilder withUsernameClickEnabled(boolean enabled) {
        this.usernameClickEnabled = enabled;
        return this;
    }

    @Override
    protected Fragment create(Bundle extras) {
        return buildFragment(extras);
    }

    protected StatusFullViewFragment buildFragment(Bundle extras) {
        if (status != null) {
            extras.putSerializable("status_info", status);
        }

        // An empty id is dropped the same way as null, so the fragment reads null for
        // "notification_comment_id" and sets no comment context.
        if (!(notificationCommentId == null || notificationCommentId.isEmpty())) {
            extras.putString("notification_comment_id", notificationCommentId);
        }

        // When a status id is present, the fragment fetches the status remotely and ignores
        // "status_info", even if withStatus was also called.
        if (statusId != null) {
            extras.putString("statusid", statusId);
        }

        extras.putBoolean("username_click_enabled", usernameClickEnabled);

        StatusFullViewFragment statusFullViewFragment = new StatusFullViewFragment();
        statusFullViewFragment.setArguments(extras);
        return statusFullViewFragment;
    }
}
