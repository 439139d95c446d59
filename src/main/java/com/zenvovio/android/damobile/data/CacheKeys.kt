/*
 * Builds cache key strings from user names, item ids and folder ids. Keys nest by prefix: gallery
 * and collection keys start with galleryKey or collectionsKey, and the comment keys extend
 * commentsKey step by step.
 */
package com.zenvovio.android.damobile.data

import com.zenvovio.android.ktsdk.models.user.DVNTUser

object CacheKeys {

    fun galleryListKey(userName: String) = "${galleryKey(userName)}_LIST"

    fun galleryFolderKey(userName: String, folderId: String) = "${galleryKey(userName)}_$folderId"

    fun galleryAllKey(userName: String) = "${galleryKey(userName)}_ALL"

    /**
     * The flag is appended as "true" or "false", so the list with watched folders and the list
     * without them get separate keys.
     */
    fun collectionListKey(userName: String, includeWatchedFolders: Boolean = true) = "${collectionsKey(userName)}_LIST_$includeWatchedFolders"

    fun collectionsAllKey(userName: String) = "${collectionsKey(userName)}_ALL"

    fun collectionFolderKey(userName: String, folderId: String) = "${collectionsKey(userName)}_$folderId"

    fun commentsKey(itemId: String) = "comments_of_$itemId"

    /**
     * A null notification appears as the text "null", for example
     * "comments_of_42_notification_null".
     */
    fun commentNotificationKey(itemId: String, notification: String? = null) = "${commentsKey(itemId)}_notification_$notification"

    /**
     * With both defaults, commentRootKey("42") gives "comments_of_42_notification_null_root_null".
     */
    fun commentRootKey(itemId: String, comment: String? = null, notification: String? = null) =
        "${commentNotificationKey(itemId, notification)}_root_$comment"

    /** The prefix of a stream's reply threads (see commentRootKey). */
    fun repliesKey(itemId: String) = "${commentNotificationKey(itemId)}_root_"

    fun deviationInfoKey(deviationId: String) = "deviation_info_$deviationId"

    fun galleryKey(userName: String) = "gallery_$userName"

    fun collectionsKey(userName: String) = "collections_$userName"

    /**
     * Unlike the deviation key, no underscore separates the prefix from the name, and a null user
     * yields the text "null".
     */
    fun feedGroupPostKey(user: DVNTUser?) = "feed_group_post${user?.userName}"
    fun feedGroupDeviationKey(user: DVNTUser?) = "feed_group_deviation_${user?.userName}"

    fun profilePostsKey(user: String) = "profile_posts${user}"
}
