package com.zenvovio.android.ktsdk.tokenManagers

import com.google.common.io.BaseEncoding
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * maybeArrayOfLongs is a hexadecimal
 */
fun decodeAndUnpack(maybeArrayOfLongs: String?): LongArray {
    // Guava's base16 decoder rejects lowercase digits, so the input is uppercased first.
    var array = BaseEncoding.base16().decode(maybeArrayOfLongs?.uppercase())
    val bb = ByteBuffer.wrap(array)
    bb.order(ByteOrder.BIG_ENDIAN)

    // Convert to ints instead of bytes so that we can get to our Longs quickly.
    val intBuffer = bb.asIntBuffer()

    var unpackedLongs = IntArray(intBuffer.remaining())
    intBuffer[unpackedLongs]

    // Each 4 bytes become one signed int widened to Long, so "FFFFFFFF" yields -1; trailing bytes
    // short of four are dropped.
    return unpackedLongs.map { it.toLong() }.toLongArray()
}
