/*
 * Extends the base deviation model with mutable text content, which supplies the body type, a
 * presence check and a preferred excerpt.
 */
package com.zenvovio.android.ktsdk.models.deviation

import com.zenvovio.android.ktsdk.models.markup.DVNTTextContent
import com.zenvovio.android.ktsdk.models.markup.DVNTTextContentBodyType
import com.zenvovio.android.sdk.api.model.DVNTDeviation
import com.google.gson.annotations.SerializedName

data class DVNTDeviationV2(

        @SerializedName("text_content")
        var textContent: DVNTTextContent?

) : DVNTDeviation() {

    fun getTextContentType(): DVNTTextContentBodyType = textContent?.body?.type ?: DVNTTextContentBodyType.NONE

    /**
     * A body with neither draft nor HTML markup counts as no text content.
     */
    val hasTextContent: Boolean
        get() = textContent?.body?.draftMarkup != null || textContent?.body?.htmlMarkup != null

    /**
     * Prefers the content's excerpt and defers to the base excerpt when that is null.
     */
    override fun getExcerpt(): String? = textContent?.excerpt ?: super.getExcerpt()

}
