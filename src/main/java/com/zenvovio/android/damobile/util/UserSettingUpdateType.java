/*
 * Enum naming the kinds of user setting and profile update; it holds no behaviour.
 */
package com.zenvovio.android.damobile.util;

public enum UserSettingUpdateType
{
    MATURE_SETTING,
    AVATAR_UPDATED,
    PROFILE_PICTURE_UPDATED,
    RC_OPTION_CHANGED,
    PROFILE_UPDATED
}
