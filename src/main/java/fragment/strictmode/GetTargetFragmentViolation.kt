package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track calls to [Fragment.getTargetFragment].
 */
class GetTargetFragmentViolation(fragment: Fragment) :
    TargetViolation(fragment, "Attempting to get target fragment from fragment $fragment")
