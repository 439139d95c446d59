package com.zenvovio.android.ktsdk.models.submit

/**
 * License modification options
 * */
enum class DVNTLicenseModificationOption {
    /** The artwork can be modified */
    YES,
    /** The artwork can be modified (share at same terms) */
    SHARE,
    /** The artwork cannot be modified */
    NO;

    override fun toString(): String {
        return super.toString().lowercase()
    }

    companion object {
        fun fromString(modification: String?): DVNTLicenseModificationOption {
            return when {
                // Null or empty counts as NO. Checks run in order, so text holding both No
                // Derivative and Share Alike maps to NO. Matching is case-sensitive.
                modification.isNullOrEmpty() || modification.contains("No License") -> NO
                modification.contains("No Derivative") -> NO
                modification.contains("Share Alike") -> SHARE
                else -> YES
            }
        }
    }
}
