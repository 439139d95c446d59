/*
 * Pairs a DVNTUser with a flag telling whether sending a note succeeded.
 */
package com.zenvovio.android.ktsdk.models.notes

import com.zenvovio.android.ktsdk.models.user.DVNTUser

data class DVNTSendNoteResult(
        val user: DVNTUser,
        val success: Boolean
)
