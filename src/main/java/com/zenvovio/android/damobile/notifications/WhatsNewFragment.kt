/*
 * Shows a full-screen dialog that renders a bundled HTML resource in a WebView and slides its
 * toolbar, header and content in on open and out on close. onCreateView inflates the binding,
 * loads the HTML, routes the toolbar and close button through the dialog's back handling, and
 * posts animateIn so that view heights are already measured. The back press, overridden in
 * onCreateDialog, runs animateOut, and the end of the header animation dismisses the dialog. The
 * binding exists only between onCreateView and onDestroyView, and both animation methods do
 * nothing while it is null.
 */
package com.zenvovio.android.damobile.notifications

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.DialogFragment
import android.animation.AnimatorListenerAdapter
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import app.ui.binding.WhatsNewBinding

class WhatsNewFragment : DialogFragment() {

    companion object {
        fun newInstance(): WhatsNewFragment {
            return WhatsNewFragment()
        }
    }

    private var binding: WhatsNewBinding? = null

    private fun animateIn() {
        if (isActivityGone(context)) return
        binding?.let { b ->
            b.toolbar.alpha = 0f
            b.toolbar.animate()
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()

            // The header starts offset by the content's height rather than its own, so header and
            // content slide up the same distance together.
            b.header.translationY = b.content.height.toFloat()
            b.header.animate()
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()

            b.content.translationY = b.content.height.toFloat()
            b.content.animate()
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()
        }
    }

    /**
     * The buffer is sized from available() and filled with a single read. A -1 result or any
     * exception returns an empty string, and the WebView then shows an empty page.
     */
    private fun readWhatsNewHtml(): String {
        try {
            return this.resources.openRawResource(R.raw.whats_new).use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                val readResult = inputStream.read(buffer)
                if (readResult == -1) return ""
                String(buffer, Charsets.UTF_8)
            }
        } catch (e: Exception) {
            return ""
        }
    }

    fun animateOut() {
        binding?.let { b ->
            b.header.animate()
                .alpha(0f)
                .translationY(b.content.height.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    // Only the header animation dismisses the dialog. The content and toolbar
                    // animations use the same 200 ms duration, so they end at about the same time.
                    override fun onAnimationEnd(animation: Animator) {
                        this@WhatsNewFragment.dismissAllowingStateLoss()
                    }
                })
                .start()

            b.content.animate()
                .alpha(0f)
                .translationY(b.content.height.toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()

            b.toolbar.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            // Closing is animated rather than immediate, because dismissal waits for animateOut to
            // finish.
            override fun onBackPressed() {
                animateOut()
            }
        }

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WhatsNewBinding.inflate(inflater, container, false)

        binding?.let { b ->
            b.webView.setBackgroundColor(Res.getColor(R.color.cinder))
            b.webView.loadData(readWhatsNewHtml(), "text/html", "UTF-8")

            // Tapping the toolbar or the close button goes through the same animated close path as
            // the back key.
            b.toolbar.setOnClickListener { dialog?.onBackPressed() }
            b.closeButton.setOnClickListener { dialog?.onBackPressed() }

            // Posting waits until after layout, so content.height is measured instead of 0.
            b.root.post { animateIn() }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Drops the view references so that they are not kept after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Makes the window fill the screen and removes its background drawable.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(null)
            }
        }
    }
}
