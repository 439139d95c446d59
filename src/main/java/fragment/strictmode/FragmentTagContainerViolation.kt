package fragment.strictmode

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Used to track attempts of using `<fragment>` tag to add [Fragment].
 */
class FragmentTagContainerViolation(fragment: Fragment, private val container: ViewGroup?) : FragmentViolation(fragment,
        "Attempting to use <fragment> tag to add fragment $fragment to container $container")
