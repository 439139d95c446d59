/*
 * Extends the base comment model with an optional text-content block, read from the "text_content"
 * JSON key.
 */
package com.zenvovio.android.ktsdk.models.comments

import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.sdk.api.model.DVNTComment
import com.google.gson.annotations.SerializedName

data class DVNTCommentV2(
        @SerializedName("text_content")
        val textContent: DVNTTextContent?
) : DVNTComment() {

    /**
     * Falls back to NONE when either the content or its body is missing.
     */
    fun getTextContentType(): DVNTTextContentBodyType = textContent?.body?.type ?: DVNTTextContentBodyType.NONE

}
