/*
 * Shows a one-button confirmation dialog saying a llama was given to the user named in its
 * arguments, with that name in bold. newInstance stores the name, and onCreateView reads it back
 * and builds the message from a string template. onStart widens the window, and both the OK button
 * and the back press dismiss the dialog while allowing state loss.
 */
package com.zenvovio.android.damobile.profile

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.binding.LlamaSuccessDialogBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res

class GiftLlamaDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(username: String): GiftLlamaDialogFragment {
            val dialog = GiftLlamaDialogFragment()
            dialog.arguments = bundleOf("username" to username)
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
        isCancelable = true
        // requestFeature has to come before the window gets any content, so it is called while the
        // dialog is created and before the view from onCreateView is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LlamaSuccessDialogBinding.inflate(inflater, container, false)
        val username = arguments?.getString("username")

        // Without a name there is nothing to show, so the dialog closes and no view is returned.
        if (username == null) {
            dismissAllowingStateLoss()
            return null
        }

        // The message template marks the username position with '#'
        val text = Res.getString(R.string.successful_gave_llama).split('#')

        val message = SpannableStringBuilder()
        message.append(text[0])
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the bold span from spreading over text[1], which is
        // appended at its end.
        message.append(username, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        message.append(text[1])
        binding.message.text = SpannedString(message)

        binding.ok.setOnClickListener { dismissFromButton(it) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun dismissFromButton(v: View) {
        dismissAllowingStateLoss()
    }
}
