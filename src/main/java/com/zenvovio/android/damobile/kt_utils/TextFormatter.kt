/*
 * Builds styled text and small formatted values for the UI: a greeting and a title with custom
 * typefaces and colour, list numbers as decimal, letters or roman numerals, a status-dot drawable,
 * and a YouTube video ID taken from a link. The only state shared across calls is the read-only
 * roman table and the compiled regex.
 */
package com.zenvovio.android.damobile.kt_utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.util.CustomTypefaceSpan
import com.zenvovio.android.damobile.util.MatureSettings
import java.util.TreeMap

object TextFormatter {

    fun createWhatIsGoingOnText(): Spannable {
        val userName = MatureSettings.userName
        // Only a real user name gets bolded below; the fallback greeting keeps the default font.
        val greeting = userName ?: "deviant"
        val template = Res.getString(R.string.what_is_going_on, greeting)

        val ssb = SpannableStringBuilder(template)
        if (userName != null) {
            val deviousSansBold = Res.getTypeface(R.font.devious_sans_bold)
            val customSpan = CustomTypefaceSpan(deviousSansBold)

            // Assumes the formatted text ends with the name plus exactly one more character. For a
            // 21-character result ending in "bob?" with name "bob", start is 21 - 3 - 1 = 17 and
            // end is 20, which covers "bob".
            val start = ssb.length - userName.length - 1
            val end = ssb.length - 1
            ssb.setSpan(customSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    // style % 3: 0 -> decimal, 1 -> lowercase letters (a, b, ..., z, aa, ...), 2 -> lowercase roman numerals
    fun formatNumber(value: Int, style: Int): String {
        // Kotlin's % keeps the sign, so style -1 gives -1 and falls through to decimal.
        return when (style % 3) {
            0 -> value.toString()
            1 -> toLetters(value)
            2 -> toRoman(value)
            else -> value.toString()
        }
    }

    /**
     * The subtractive pairs are included, so floorKey always picks the largest symbol that fits.
     */
    private val romanNumerals = TreeMap<Int, String>().apply {
        put(1000, "m")
        put(900, "cm")
        put(500, "d")
        put(400, "cd")
        put(100, "c")
        put(90, "xc")
        put(50, "l")
        put(40, "xl")
        put(10, "x")
        put(9, "ix")
        put(5, "v")
        put(4, "iv")
        put(1, "i")
    }

    private fun toRoman(number: Int): String {
        // Greedy recursion. 1994 takes m, cm, xc and iv to give "mcmxciv". A value of 0 or less
        // has no floor key and ends the string.
        val l = romanNumerals.floorKey(number) ?: return ""
        return romanNumerals[l] + toRoman(number - l)
    }

    /**
     * Bijective base 26 with no zero digit. 26 gives "z"; 27 has n = 26, giving "a" + "a" = "aa";
     * 28 gives "ab"; 0 gives "".
     */
    private fun toLetters(number: Int): String {
        if (number == 0) return ""
        if (number in 1..26) {
            return (('a'.code + number - 1)).toChar().toString()
        }
        val n = number - 1
        return toLetters(n / 26) + toLetters(n % 26 + 1)
    }

    fun formatTitleWithSubtitle(title: String, subtitle: String? = null): Spannable {
        val builder = SpannableStringBuilder(title)

        val titleTypeface = Res.getTypeface(R.font.devious_sans_bold)
        // INCLUSIVE_EXCLUSIVE leaves the end open, so the space appended next stays outside the
        // bold span.
        builder.setSpan(CustomTypefaceSpan(titleTypeface), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        if (subtitle != null) {
            builder.append(" ")
            // The spans go on a separate builder so they cover only the subtitle; append carries
            // them into the result.
            val suffixBuilder = SpannableStringBuilder(subtitle)
            val textColor = Res.getColor(R.color.gray_text)

            suffixBuilder.setSpan(ForegroundColorSpan(textColor), 0, suffixBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val customTypeface = Res.getTypeface(R.font.devious_sans_regular)
            suffixBuilder.setSpan(CustomTypefaceSpan(customTypeface), 0, suffixBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(suffixBuilder)
        }
        return builder
    }

    /**
     * 0 gives a plain colour fill, 1 a filled dot, and any other value the bordered dot.
     */
    fun getStatusDot(status: Int): Drawable? = when (status) {
        0 -> ColorDrawable(Res.getColor(R.color.eclipse_green))
        1 -> Res.getDrawable(R.drawable.ic_green_dot_filled)
        else -> Res.getDrawable(R.drawable.ic_green_dot_border)
    }

    /**
     * Group 1 is the 11-character ID after youtu.be/ or a youtube(-nocookie).com path. The
     * lookaheads reject an ID inside a tag attribute or before </a>. ${'$'} puts a literal
     * end-of-input anchor into the raw string.
     */
    private val URL_PATTERN = Regex(
        """https?://(?:[0-9A-Z-]+\.)?(?:youtu\.be/|youtube(?:-nocookie)?\.com\S*?[^\w\s-])([\w-]{11})(?=[^\w-]|${'$'})(?![?=&+%\w.-]*(?:['"][^<>]*>|</a>))[?=&+%\w.-]*""",
        RegexOption.IGNORE_CASE
    )

    fun extractYoutubeId(link: String): String? {
        val url = if (!link.startsWith("http")) {
            "https://$link"
        } else {
            link
        }

        val matchResult = URL_PATTERN.find(url)
        // Uses the first match anywhere in the text, or returns null when nothing matches.
        return matchResult?.groupValues?.get(1)
    }

}
