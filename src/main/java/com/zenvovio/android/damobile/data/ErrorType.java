/*
 * Three error kinds, each pairing a title and a message string resource id from R, fixed at
 * construction and read back through two final getters.
 */
package com.zenvovio.android.damobile.data;

import com.zenvovio.android.damobile.R;

public enum ErrorType {
    DEACTIVATED(R.string.error_profile_deactivated_title, R.string.error_profile_deactivated_message),
    NETWORK(R.string.error_network_title, R.string.error_default_network),
    DEFAULT(R.string.error_profile_other_title, R.string.error_try_again);

    /**
     * Both are R.string ids, not text, so a caller resolves them through Android resources.
     */
    private final int titleRes;
    private final int messageRes;

    ErrorType(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public final int getMessageRes() {
        return messageRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
