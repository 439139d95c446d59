package app.feed.sheet

import android.app.Dialog
import android.content.DialogInterface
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
    private var items: Array<out CharSequence>? = null
    private var itemsListener: DialogInterface.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null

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

    /** A list to pick from (shown instead of a message); the listener gets the index picked. */
    fun setItems(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener) = apply {
        this.items = items
        itemsListener = listener
    }

    /** Runs when the dialog closes, however it closes; it gets the dialog's window view. */
    fun setOnCloseListener(listener: View.OnClickListener) = apply { closeListener = listener }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (dialog as? Dialog)?.window?.decorView?.let { closeListener?.onClick(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
        items?.let { builder.setItems(it, itemsListener) }
        positiveText?.let { text ->
            builder.setPositiveButton(text) { dialog, which -> positiveListener?.onClick((dialog as AlertDialog).getButton(which)) }
        }
        negativeText?.let { text ->
            builder.setNegativeButton(text) { dialog, which -> negativeListener?.onClick((dialog as AlertDialog).getButton(which)) }
        }
        return builder.create()
    }
}
