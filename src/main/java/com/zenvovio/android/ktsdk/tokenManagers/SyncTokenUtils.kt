/*
 * Derives synchronization keys and tokens as lowercase hex strings. generateSyncKey hashes session
 * ID plus client secret with SHA-256 and keeps the last 32 hex characters. generateSyncToken
 * decodes a live token and that key into 32-bit words, XORs them word by word and re-encodes the
 * result. hmacSHA256 separately gives a hex HMAC of a value under a key.
 */
package com.zenvovio.android.ktsdk.tokenManagers

import com.google.common.base.Charsets
import com.google.common.hash.Hashing
import com.google.common.io.BaseEncoding

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SyncTokenUtils {
    const val HMAC_SHA_256 = "HmacSHA256"
    const val INITIAL_SYNC_TOKEN = "bba7533a9d4077aa9f7fb893dc62ee1c"

    /** Calculates a synchronization key from the session ID and client secret  */
    fun generateSyncKey(sessionId: String, clientSecret: String): String {
        val message = sessionId + clientSecret
        val stringToHash =
            Hashing.sha256().hashString(message, Charsets.UTF_8).toString()
        // SHA-256 hex is 64 characters, so this keeps the low 16 bytes of the digest.
        return stringToHash.substring(stringToHash.length - 32)
    }

    /** Calculates a synchronization token from a "live" token and synchronization key  */
    fun generateSyncToken(liveToken: String?, syncKey: String?): String {
        val liveNums = decodeAndUnpack(liveToken)
        val keyNums = decodeAndUnpack(syncKey)

        // Both inputs must decode to at least four words because xorLong reads indices 0 to 3; a
        // 32-character hex string gives exactly four.
        val syncToken = xorLong(liveNums, keyNums)
        return packAndEncode(syncToken)
    }

    /**
     * Writes each part's low 32 bits big-endian into 16 bytes, so four parts give 32 hex
     * characters; a part of 255 becomes "000000ff".
     */
    fun packAndEncode(parts: LongArray): String {
        val buffer = ByteBuffer.allocate(16)
        buffer.order(ByteOrder.BIG_ENDIAN)
        for (i in parts) {
            buffer.putInt(i.toInt())
        }
        return BaseEncoding.base16().encode(buffer.array()).lowercase()
    }

    private fun xorLong(a: LongArray, b: LongArray): LongArray {
        val result = LongArray(4)
        for (i in 0..3)
            result[i] = a[i] xor b[i]

        return result
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hmacSHA256(key: String, value: String): String {
        val sha256_HMAC = Mac.getInstance(HMAC_SHA_256)
        val secretKey = SecretKeySpec(
            key.toByteArray(
                StandardCharsets.UTF_8
            ), HMAC_SHA_256
        )
        sha256_HMAC.init(secretKey)
        return BaseEncoding.base16().encode(sha256_HMAC.doFinal(value.toByteArray(StandardCharsets.UTF_8))).lowercase()
    }
}

/**
 * maybeArrayOfLongs is a hexadecimal
 */
fun decodeAndUnpack(maybeArrayOfLongs: String?): LongArray {
    // Uppercased because Guava's base16 decodes only uppercase digits; odd length or non-hex
    // characters throw IllegalArgumentException.
    var array = BaseEncoding.base16().decode(maybeArrayOfLongs?.uppercase())
    val bb = ByteBuffer.wrap(array)
    bb.order(ByteOrder.BIG_ENDIAN)

    // Convert to ints instead of bytes so that we can get to our Longs quickly.
    val intBuffer = bb.asIntBuffer()

    // Bytes beyond a multiple of four are dropped by the int view.
    var unpackedLongs = IntArray(intBuffer.remaining())
    intBuffer[unpackedLongs]

    // Widening sign-extends, so 0xFFFFFFFF becomes -1; packAndEncode truncates back to 32 bits,
    // keeping the original bits.
    return unpackedLongs.map { it.toLong() }.toLongArray()
}
