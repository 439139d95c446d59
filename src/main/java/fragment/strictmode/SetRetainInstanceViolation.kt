package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track calls to [Fragment.setRetainInstance].
 */
class SetRetainInstanceViolation(fragment: Fragment) :
    RetainInstanceViolation(fragment, "Attempting to set retain instance for fragment $fragment") {
}
