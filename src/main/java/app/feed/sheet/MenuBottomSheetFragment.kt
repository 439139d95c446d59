/*
 * Shows a bottom sheet dialog listing the rows added through addItem, each with an optional icon
 * and a label. Tapping a row dismisses the sheet and then calls that row's listener with the
 * tapped view. onCreateView builds the rows once from the list, so items must be added before the
 * view is created. An empty list dismisses the sheet straight away.
 */
package app.feed.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.BottomSheetLayoutBinding
import app.ui.binding.BottomSheetRowBinding

class MenuBottomSheetFragment : BottomSheetDialogFragment() {
  private val items: MutableList<BottomSheetItem> = ArrayList()
  /**
   * The sheet is dismissed before the listener runs; the listener receives the tapped row.
   */
  private fun dismissAndRun(listener: View.OnClickListener?, view: View) {
    dismissAllowingStateLoss()
// And fire the callback
    listener?.onClick(view)
  }

  private fun onItemClick(fragment: MenuBottomSheetFragment, section: BottomSheetItem, view: View) {
    fragment.dismissAndRun(section.action, view)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The as? cast yields null for any other dialog type, so the state change below is then
    // skipped.
    val sheetDialog = dialog as? BottomSheetDialog
    val behavior = sheetDialog?.behavior
    behavior?.setState(3)
    return dialog
  }

  fun addItem(section: BottomSheetItem) {
    items.add(section)
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    val binding = BottomSheetLayoutBinding.inflate(layoutInflater, container, false)
    if (items.isEmpty()) {
      dismissAllowingStateLoss()
      return binding.root
    }
    for (section in items) {
      val rowBinding = BottomSheetRowBinding.inflate(layoutInflater, binding.layout, false)
      rowBinding.buttonText.setText(section.textRes)
      // An iconRes of 0 hides the icon view, leaving only the label.
      rowBinding.icon.visibility =
              if (section.iconRes != 0) {
                View.VISIBLE
              } else {
                View.GONE
              }
      rowBinding.icon.setImageResource(section.iconRes)
      // The lambda captures this loop's section, so each row fires its own action.
      rowBinding.rowLayout.setOnClickListener { view -> onItemClick(this, section, view) }
      binding.layout.addView(rowBinding.root)
    }
    return binding.root
  }
}
