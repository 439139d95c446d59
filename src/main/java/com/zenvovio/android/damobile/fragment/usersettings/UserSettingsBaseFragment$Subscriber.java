/*
 * Forwards each user-setting change event posted on the Otto bus to the owning fragment's
 * handleUserSettingChange; the fragment registers it with its view and unregisters it when the
 * view is destroyed.
 */
package com.zenvovio.android.damobile.fragment.usersettings;

import com.zenvovio.android.damobile.util.BusStation$OnUserSettingChangeEvent;
import com.squareup.otto.Subscribe;

class UserSettingsBaseFragment$Subscriber {
    final UserSettingsBaseFragment fragment;

    UserSettingsBaseFragment$Subscriber(UserSettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onUserSettingChanged(BusStation$OnUserSettingChangeEvent event) {
        this.fragment.handleUserSettingChange(event);
    }

}
