package app.feed.holders4

/**
 * Sorts EXIF entries to a consistent order as defined by [ExifField]. Unrecognized names go to the end.
 */
internal class ExifFieldComparator : Comparator<String> {
    /**
     * Unknown names get values().size, one past the last ordinal, so they sort after every known
     * field.
     */
    private fun sortIndexOf(name: String) = ExifField.fromName(name)?.ordinal ?: ExifField.values().size

    override fun compare(name1: String, name2: String) = sortIndexOf(name1).compareTo(sortIndexOf(name2))
}
