package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track attempts to reuse a [Fragment] that had a previous ID.
 */
class FragmentReuseViolation(fragment: Fragment, previousFragmentId: String) : FragmentViolation(fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
