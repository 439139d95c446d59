package com.zenvovio.android.damobile.activity;

/**
 * Declaration order fixes each ordinal() value, so add new constants with care.
 */
public enum MainTab {
    HOME,
    EXPLORE,
    SUBMIT,
    NOTIFICATIONS,
    PROFILE,
    NONE,
    NOOP
}
