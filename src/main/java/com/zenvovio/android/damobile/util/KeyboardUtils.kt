/*
 * Hides, shows and tracks the soft keyboard. Hiding goes through the window insets controller of
 * the focused view. Showing goes through InputMethodManager after focusing the field.
 * observeKeyboard pushes visibility changes read from window insets into GlobalStateData on each
 * global layout pass.
 */
package com.zenvovio.android.damobile.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.kt_utils.isActivityGone

object KeyboardUtils {
    /**
     * Helper to hide the keyboard
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // Nothing happens for a gone activity or for one without a focused view.
        if(isActivityGone(activity)) return

        if(activity?.currentFocus != null) {
            activity?.currentFocus.hideKeyboardForView()
        }
    }

    @JvmStatic
    fun View?.hideKeyboardForView() {
        this?.let {
            // Does nothing for a null view or when no insets controller is available.
            ViewCompat.getWindowInsetsController(it)?.hide(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Follows the keyboard of the activity's window into GlobalStateData (keyboardLive), as
     * HomeActivity does for its own window.
     */
    @JvmStatic
    fun observeKeyboard(activity: Activity?) {
        val root = activity?.window?.decorView ?: return
        // Each call adds another listener to the decor view; the value is pushed only when it
        // differs, which avoids repeated updates on every layout pass.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = isImeVisible(root)
            if (GlobalStateData.keyboardLive.value != visible) GlobalStateData.setKeyboardVisible(visible)
        }
    }

    /**
     * Reports false when root insets are unavailable, such as before the view is attached.
     */
    @JvmStatic
    fun isImeVisible(view: View) =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

    /**
     * Does nothing unless the context is an Activity; SHOW_IMPLICIT lets the system decline to
     * show the keyboard.
     */
    @JvmStatic
    fun showKeyboard(text: EditText?, context: Context? = text?.context) {
        (context as? Activity)?.let {
            text?.requestFocus()
            val imm = it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
