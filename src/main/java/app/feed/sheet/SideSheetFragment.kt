/*
 * Shows a small dialog at the top-right of the screen, placed level with an anchor view, listing
 * rows built from the sections added through addSection. Sections must be added before
 * onCreateView, which inflates one row per section, positions the window and fades the content in.
 * A tap dismisses the dialog and forwards the section's click type, view and args to its listener.
 * A back press fades the content out first and dismisses at the end of the animation. A missing
 * anchor or an empty section list makes the dialog dismiss itself.
 */
package app.feed.sheet

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zenvovio.android.damobile.kt_utils.getGlobalVisibleRect
import com.zenvovio.android.damobile.util.DisplayUtils
import app.ui.binding.SideSheetLayoutBinding
import app.ui.binding.SideSheetRowBinding

class SideSheetFragment(private val anchor: View? = null) : DialogFragment() {

    private var _binding: SideSheetLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding: SideSheetLayoutBinding
        get() = _binding!!
    private val sections = mutableListOf<SideSheetSection>()

    fun addSection(section: SideSheetSection) {
        sections.add(section)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
                object : Dialog(requireContext(), this@SideSheetFragment.theme) {
                    // Replaces the default back handling, so the dialog closes only after the
                    // fade-out ends.
                    override fun onBackPressed() {
                        this@SideSheetFragment.animateOutAndDismiss()
                    }
                }
        // With no anchor the dialog is still built and returned, but it is dismissed as soon as it
        // is created.
        if (anchor == null) {
            dismissAllowingStateLoss()
        }
        // A transparent window background leaves only the inflated rows visible.
        dialog.window?.apply { setBackgroundDrawableResource(android.R.color.transparent) }

        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = SideSheetLayoutBinding.inflate(layoutInflater, container, false)
        if (sections.isEmpty()) {
            dismissAllowingStateLoss()
            return binding.root
        }
        for (section in sections) {
            val rowBinding = SideSheetRowBinding.inflate(layoutInflater, binding.layout, false)
            rowBinding.buttonText.setText(section.textRes)
            rowBinding.icon.setImageResource(section.iconRes)
            rowBinding.container.setOnClickListener { view ->
                this@SideSheetFragment.onSectionClick(section, view)
            }
            binding.layout.addView(rowBinding.root)
        }
        positionWindow()
        // Fades in over 100 ms; animateOutAndDismiss runs the reverse fade before dismissing.
        binding.root.animate().alpha(1f).setDuration(100).start()
        return binding.root
    }

    private fun animateOutAndDismiss() {
        binding.root
                .animate()
                .alpha(0f)
                .setDuration(100)
                .withEndAction { dismissAfterAnimation() }
                .start()
    }

    private fun dismissAfterAnimation() {
        dismissAllowingStateLoss()
    }

    private fun onSectionClick(section: SideSheetSection, view: View) {
        // Dismisses before dispatching, so the listener runs with the sheet already closing.
        dismissAllowingStateLoss()
        section.action.onClick(section.clickType, view, section.args)
    }

    private fun positionWindow() {
        // With no anchor the empty Rect has top 0, so the sheet is treated as being in the upper
        // half.
        val anchorRect = anchor?.getGlobalVisibleRect() ?: Rect()
        val isAnchorInBottomHalfOfScreen =
                anchorRect.top > DisplayUtils.getScreenHeightPx() / 2
        // With END|TOP gravity, x is measured from the right edge and y from the top.
        dialog?.window?.setGravity(Gravity.END or Gravity.TOP)
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.x = DisplayUtils.dpToPx(16) - (dialog?.window?.decorView?.paddingTop ?: 0)
        // In the lower half the sheet is shifted up by the height of its rows so it opens above the anchor
        layoutParams?.y =
                (if (isAnchorInBottomHalfOfScreen) {
                    // Example: anchor bottom 1600 on a 2000 px screen, status bar 60, padding 0,
                    // three sections with dpToPx(120) giving 240, so y = 1600 − 60 − 240 = 1300.
                    anchorRect.bottom
                } else {
                    anchorRect.top
                }) - DisplayUtils.getStatusBarHeight(context) -
                        (dialog?.window?.decorView?.paddingTop ?: 0) -
                        (if (isAnchorInBottomHalfOfScreen) {
                            DisplayUtils.dpToPx(sections.size * 40)
                        } else {
                            0
                        })
        dialog?.window?.attributes = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }
}
