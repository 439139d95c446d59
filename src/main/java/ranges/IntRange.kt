package ranges

/**
 * An range of values of type `Int`.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
  override val start: Int get() = first

  override val endInclusive: Int get() = last

  /**
   * For an empty range no value passes both checks, so this is always false.
   */
  fun contains(value: Int): Boolean = first <= value && value <= last

  override fun isEmpty(): Boolean = first > last

  /**
   * Every empty range equals every other, e.g. 5..1 equals 1..0.
   */
  override fun equals(other: Any?): Boolean =
    other is IntRange && (isEmpty() && other.isEmpty() ||
      first == other.first && last == other.last)

  /**
   * All empty ranges share -1, keeping hashes consistent with equals.
   */
  override fun hashCode(): Int =
    if (isEmpty()) -1 else 31 * first + last

  override fun toString(): String = "$first..$last"

  companion object {
    /** An empty range of values of type Int. */
    val EMPTY: IntRange = IntRange(1, 0)
  }
}
