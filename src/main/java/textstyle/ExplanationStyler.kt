package textstyle

import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Makes the links inside a report explanation text open when tapped.
 */
object ExplanationStyler {
    fun style(textView: TextView?) {
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }
}
