/*
 * Holds one byte string spread over several byte arrays without joining them. The first
 * segments.size entries of directory are the running end position of each segment in the whole
 * string. The second half holds where each segment starts inside its own array. For example,
 * segment sizes 3 and 5 starting at array offsets 0 and 2 give the directory [3, 8, 0, 2]. Reads,
 * comparisons, hashing and digests walk the segments through these two halves, while the text
 * encodings and lowercasing first copy everything into one plain ByteString.
 */
package okio

import java.security.MessageDigest
import kotlin.math.min

class SegmentedByteString(
  @Transient internal val segments: Array<ByteArray>,
  @Transient internal val directory: IntArray
) : ByteString(EMPTY.data) {
  /**
   * The last running end position is the total length, which is 8 in the example above.
   */
  override val size: Int get() = directory[segments.size - 1]

  private fun copyToByteString(): ByteString = ByteString(toByteArray())

  override fun write(buffer: Buffer, pos: Int, byteCount: Int) {
    val segment2 = pos + byteCount
    var offset = pos
    // The walk starts at the segment index that ib.c_2.b gives for pos. Each step takes the bytes
    // of that segment that fall inside pos until pos + byteCount.
    var s = ib.c_2.b(this, pos)
    while (offset < segment2) {
      val segmentOffset2 = if (s == 0) 0 else directory[s - 1]
      val s_size = directory[s] - segmentOffset2
      val s_offset = directory[s + segments.size]
      // With the example directory, and the walk starting at segment 0, pos 2 and byteCount 4 take
      // 1 byte from segment 0 at array index 2. They then take 3 bytes from segment 1 starting at
      // array index 2.
      val byteCount2 = min(segment2, (segmentOffset2 + s_size)) - offset
      val offset2 = s_offset + (offset - segmentOffset2)
      // The new Segment points at the existing array, marked shared and not owned, instead of
      // receiving a copy.
      val segment = Segment(segments[s], offset2, offset2 + byteCount2, shared = true, owner = false)
      // An empty buffer gets the segment as a one-element circular list. Otherwise the segment is
      // pushed after the current tail, head.prev.
      if (buffer.head == null) {
        segment.prev = segment
        segment.next = segment.prev
        buffer.head = segment.next
      } else {
        buffer.head!!.prev!!.push(segment)
      }
      offset += byteCount2
      s++
    }
    // The buffer's size grows once, by the full byteCount, after all segments are linked.
    buffer.size += byteCount
  }

  override fun base64(): String = copyToByteString().base64()

  override fun digest(algorithm: String): ByteString {
    val mac = MessageDigest.getInstance(algorithm)
    var segmentIndex = 0
    var offset = 0
    // Each segment feeds its length, its running end minus the previous one, into the digest,
    // starting at its stored array offset.
    for (offset2 in segments.indices) {
      val segmentOffset = directory[segments.size + segmentIndex]
      val offsetOffset = directory[segmentIndex]
      mac.update(segments[segmentIndex], segmentOffset, offsetOffset - offset)
      segmentIndex++
      offset = offsetOffset
    }
    val digestBytes = mac.digest()
    return ByteString(digestBytes)
  }

  override fun equals(other: Any?): Boolean {
    return when {
      other === this -> true
      // Any ByteString of the same size is compared byte for byte through rangeEquals, so a
      // segmented string and a contiguous one with the same bytes are equal.
      other is ByteString &&
        other.size == this.size &&
        rangeEquals(0, other, 0, this.size) -> true
      else -> false
    }
  }

  override fun hashCode(): Int {
    return hash.let {
      // A cached hash of 0 counts as not yet computed, so content that hashes to 0 is walked again
      // on every call.
      if (it != 0) return it
      var result = 1
      var segmentIndex = 0
      var offset = 0
      for (offset2 in segments.indices) {
        val segmentOffset = directory[segments.size + segmentIndex]
        val offsetOffset = directory[segmentIndex]
        val segment = segments[segmentIndex]
        val limit = segmentOffset + offsetOffset - offset
        for (index in segmentOffset until limit) {
          // Every byte is folded in order with multiplier 31, so the result depends only on the
          // bytes and not on how they are split into segments.
          result = 31 * result + segment[index]
        }
        segmentIndex++
        offset = offsetOffset
      }

      hash = result
      result
    }
  }

  override fun getByte(pos: Int): Byte {
    // An out-of-range pos fails here, against the total size, before any segment is looked up.
    checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
    val segment = ib.c_2.b(this, pos)
    val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
    val segmentOffset2 = directory[segments.size + segment]
    // With the example directory, pos 5 lies in segment 1 and reads array index 5 - 3 + 2 = 4.
    return segments[segment][pos - segmentOffset + segmentOffset2]
  }

  override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
    // A range outside this string returns false instead of throwing.
    if (offset < 0 || offset > size - byteCount) return false
    val offset2 = offset + byteCount
    var segmentIndex = ib.c_2.b(this, offset)
    var offset = offset
    var otherOffset = otherOffset
    while (offset < offset2) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentOffset2 = directory[segmentIndex + segments.size]
      // count is the part of the requested range left in this segment. Each piece is handed to
      // other with this segment's array as the array side.
      val count = min(offset2, (segmentOffset + segmentSize)) - offset
      if (!other.rangeEquals(otherOffset, segments[segmentIndex],
          segmentOffset2 + (offset - segmentOffset), count)) {
        return false
      }

      otherOffset += count
      offset += count
      segmentIndex++
    }
    return true
  }

  override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
    // Both ranges are checked against their bounds before any bytes are compared.
    if (offset < 0 || offset > size - byteCount ||
      otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }
    val offset2 = offset + byteCount
    var segmentIndex = ib.c_2.b(this, offset)
    var offset = offset
    var otherOffset = otherOffset
    while (offset < offset2) {
      val segmentOffset = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
      val segmentSize = directory[segmentIndex] - segmentOffset
      val segmentOffset2 = directory[segmentIndex + segments.size]
      val count = min(offset2, (segmentOffset + segmentSize)) - offset
      if (!arrayRangeEquals(segments[segmentIndex], (segmentOffset2 + (offset - segmentOffset)),
          other, otherOffset, count)) {
        return false
      }

      otherOffset += count
      offset += count
      segmentIndex++
    }
    return true
  }

  override fun toString(): String = copyToByteString().toString()
  override fun toAsciiLowercase(): ByteString = copyToByteString().toAsciiLowercase()
  /**
   * Copies each segment's slice in order into one new array of size bytes.
   */
  override fun toByteArray(): ByteArray {
    val result = ByteArray(size)
    var resultOffset = 0
    var segmentIndex = 0
    var offset = 0
    for (offset2 in segments.indices) {
      val segmentOffset = directory[segments.size + segmentIndex]
      val offsetOffset = directory[segmentIndex]
      val segmentSize = offsetOffset - offset
      segments[segmentIndex].copyInto(result, resultOffset, segmentOffset, segmentOffset + segmentSize)
      resultOffset += segmentSize
      segmentIndex++
      offset = offsetOffset
    }
    return result
  }

  /**
   * Returns a fresh copy on each call, so writes to it do not reach the segments.
   */
  override fun internalArray(): ByteArray = toByteArray()
  override fun hex(): String = copyToByteString().hex()
}
