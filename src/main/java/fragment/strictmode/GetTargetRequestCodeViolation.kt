package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track calls to [Fragment.getTargetRequestCode].
 */
class GetTargetRequestCodeViolation(fragment: Fragment) :
    TargetViolation(fragment, "Attempting to get target request code from fragment $fragment")
