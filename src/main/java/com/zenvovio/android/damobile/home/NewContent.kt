package com.zenvovio.android.damobile.home

import com.zenvovio.android.ktsdk.models.user.DVNTUser

/**
 * Defines what new content is available for a group
 */
data class NewContent(
    var group: DVNTUser? = null,
    var deviations: Boolean = false,
    var posts: Boolean = false
) {
    /**
     * True if either flag is set. group is not checked.
     */
    fun hasContent(): Boolean {
        return deviations || posts
    }
}
