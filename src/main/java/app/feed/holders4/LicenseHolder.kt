package app.feed.holders4

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.items.DeviationMetadataItem
import app.ui.binding.DeviationCopyrightBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils
import java.text.ParseException
import java.util.Date

class LicenseHolder private constructor(private val binding: DeviationCopyrightBinding) :
    FeedViewHolder(binding.root) {

    public override fun bind(item: FeedData, eventHandler: FeedViewClickListener?, args: Bundle) {
        val metadata = (item as? DeviationMetadataItem)?.metadata ?: return
        val copyRightText = StringBuilder("(c) ")
        try {
            val creationDate = FormatUtils.DateFormats.isoDateTimeFormat
                .parse(metadata.submission?.creationTime ?: "") ?: ""
            val startYear = FormatUtils.DateFormats.yearFormat.format(creationDate)
            // The end year always comes from the device's current date, not from the metadata.
            val endYear = FormatUtils.DateFormats.yearFormat.format(Date())
            // The years are compared as formatted strings. An earlier start year gives
            // "start-end", and a matching year gives just the current year.
            if (!(startYear).equals(endYear, ignoreCase = true)) {
                copyRightText.append(startYear)
                copyRightText.append("-")
            }
            copyRightText.append(endYear)
            copyRightText.append(" ")
            copyRightText.append(metadata.author?.userName)
        } catch (e: ParseException) {
            // Logs and continues, so the notice still appears without years.
            Log.e("makeLicense", "Failed to format date for copyright")
            copyRightText.append(" ")
            copyRightText.append(metadata.author?.userName)
        }

        // Any license other than "no license", in any letter case, is added below the name.
        if (!("no license").equals(metadata.license, ignoreCase = true)) {
            copyRightText.append("\n")
            copyRightText.append(metadata.license)
        }
        binding.copyrightText.text = copyRightText.toString()
    }

    companion object {
        fun create(parent: ViewGroup): LicenseHolder {
            val binding =
                DeviationCopyrightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LicenseHolder(binding)
        }
    }
}
