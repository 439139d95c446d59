package com.zenvovio.android.ktsdk.models.notes

import com.google.gson.annotations.SerializedName

data class DVNTNoteFolder(
    @SerializedName("folder")
    val folderId: String,
    @SerializedName("parentid")
    val parentFolderId: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("count")
    val countString: String
) {
    // Falls back to 0 when the count string is not a number
    val count: Int
        get() {
            // Values beyond Int range, such as "3000000000", also fall back to 0.
            return try { countString.toInt() } catch(e: Exception) { 0 }
        }
}
