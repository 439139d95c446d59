package app.feed.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A confirm dialog, filled in fluently and then shown with show(fragmentManager, tag). A button
 * whose text is not set is not shown. A tap closes the dialog and hands the tapped button to its
 * listener.
 */
class ConfirmDialogFragment : DialogFragment() {
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeText: CharSequence? = null
    private var negativeListener: View.OnClickListener? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title }

    fun setMessage(message: CharSequence?) = apply { this.message = message }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?) = apply {
        positiveText = text
        positiveListener = listener
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?) = apply {
        negativeText = text
        negativeListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
        positiveText?.let { text ->
            builder.setPositiveButton(text) { dialog, which -> positiveListener?.onClick((dialog as AlertDialog).getButton(which)) }
        }
        negativeText?.let { text ->
            builder.setNegativeButton(text) { dialog, which -> negativeListener?.onClick((dialog as AlertDialog).getButton(which)) }
        }
        return builder.create()
    }
}
