/*
 * Adds a Gson-mapped text_content field to the user status model. Its body type falls back to NONE
 * when the content, body or type is null.
 */
package com.zenvovio.android.ktsdk.models

import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.sdk.api.model.DVNTUserStatus
import com.google.gson.annotations.SerializedName

data class DVNTUserStatusV2(
        @SerializedName("text_content") val textContent: DVNTTextContent?
) : DVNTUserStatus() {
    val textContentType: DVNTTextContentBodyType
        get() = textContent?.body?.type ?: DVNTTextContentBodyType.NONE
}
