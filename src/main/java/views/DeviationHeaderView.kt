/*
 * Header view that shows a deviation's title over either its background image or a default
 * background. The constructor inflates the binding and fixes the header height. After that, bind
 * can be called any number of times to refresh the content.
 */
package views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DeviationJournalHeaderBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class DeviationHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: DeviationJournalHeaderBinding

    init {
        // The width matches the parent, and the height comes from a dimension resource rather than
        // from the inflated layout.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, Res.getDimensionPixelOffset(R.dimen.deviation_journal_header_height))
        var inflater = LayoutInflater.from(context)
        binding = DeviationJournalHeaderBinding.inflate(inflater, this)
    }

    private fun bindBackground(deviation: DVNTDeviation) {
        val imageUrl = deviation.background
        // Exactly one of the two backgrounds is visible: the default one when there is no URL, and
        // the image otherwise. Both visibilities are set on every bind, so state left over from an
        // earlier deviation is reset.
        binding.defaultBackground.visibility = if (imageUrl == null) View.VISIBLE else View.GONE
        binding.imageBackground.visibility = if (imageUrl == null) View.GONE else View.VISIBLE
        if (imageUrl == null) {
            return
        }

        binding.imageBackground.loadImageInto(context, imageUrl)
    }

    fun bind(deviation: DVNTDeviation) {
        bindBackground(deviation)
        binding.journalTitle.text = deviation.title
    }
}
