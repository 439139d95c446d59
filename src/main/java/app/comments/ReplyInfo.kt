/*
 * Holds the comment being replied to, its depth and page key.
 */
package app.comments

import com.zenvovio.android.ktsdk.models.comments.DVNTComment

data class ReplyInfo(
    val comment: DVNTComment,
    val depth: Int,
    val page: Any?
)
