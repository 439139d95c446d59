package fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Base class for strict mode violation events
 */
abstract class FragmentViolation(
    /**
     * The offending fragment
     */
    val fragment: Fragment, message: String?
) : RuntimeException(message)
