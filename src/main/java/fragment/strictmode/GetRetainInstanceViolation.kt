package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track calls to [Fragment.getRetainInstance].
 */
class GetRetainInstanceViolation(fragment: Fragment) : RetainInstanceViolation(
    fragment, "Attempting to get retain instance for fragment $fragment")
