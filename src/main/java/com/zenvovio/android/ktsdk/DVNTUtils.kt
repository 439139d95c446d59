/*
 * Derives a device hash by SHA-1 hashing the Android ID, hex encoding it and cutting it to 32
 * characters; an empty string is returned if anything throws.
 */
package com.zenvovio.android.ktsdk

import android.content.Context
import android.provider.Settings
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

fun generateSecureAndroidHash(context: Context): String {
    var hash = ""

    try {
        // Concatenating with an empty string turns a null ID into the text "null" before hashing.
        hash = sha1hex("" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        // SHA-1 hex is 40 characters, so this always trims 40 to 32.
        if (hash.length > 32) {
            hash = hash.substring(0, 32)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

    return hash
}

fun sha1hex(value: String): String {
    val sha1bytes: ByteArray = DigestUtils.sha1(value)
    val sha1hex = Hex.encodeHex(sha1bytes)
    val sha1: String = String(sha1hex)
    return sha1
}
