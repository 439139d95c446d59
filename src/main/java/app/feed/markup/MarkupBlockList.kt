package app.feed.markup

class MarkupBlockList(val blocks: List<MarkupBlockItem> = emptyList()) {

    /**
     * Guestimate "how much is on this page" based on text length and number of other blocks
     * To start with a maximum of 5 non-text blocks
     * Roughly 500 chars for 1 text block
     * @return boolean
     */
    fun exceedsBlockLimit(): Boolean {
        var count = 0
        var textSize = 0
        for (block in blocks) {
            // Returns early once five non-text blocks have been counted.
            if (count >= 5)
                return true

            if (block is MarkupTextDataBase) {
                textSize += block.output.length
            } else {
                count++
            }
        }

        // Each 500 characters of text counts as one block. For example, 3 non-text blocks plus
        // 1200 characters gives 3 + 2 = 5, so the result is true.
        return (count + textSize / 500) >= 5
    }

    companion object {
    }


}
