package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Used to track calls to [Fragment.setUserVisibleHint].
 */
class SetUserVisibleHintViolation(fragment: Fragment, isVisibleToUser: Boolean) :
    FragmentViolation(
        fragment,
        "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment"
    )
