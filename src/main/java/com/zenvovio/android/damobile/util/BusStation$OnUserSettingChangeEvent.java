/*
 * Wraps a single UserSettingUpdateType set in the constructor and returned by getUpdateType; the
 * class offers no setter.
 */
package com.zenvovio.android.damobile.util;

public class BusStation$OnUserSettingChangeEvent {
    private UserSettingUpdateType updateType;

    public BusStation$OnUserSettingChangeEvent(UserSettingUpdateType updateType) {
        this.updateType = updateType;
    }

    public UserSettingUpdateType getUpdateType() {
        return updateType;
    }
}
