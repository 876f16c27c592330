/*
 * Names where safe tag details navigation can start from, each paired with a lowercase raw string.
 */
package cl.lorviria.navigation.brinono

import androidx.annotation.Keep

@Keep
enum class SafeTagDetailsNavigationSource(val rawValue: String) {

    SAFETAG_LIST("safetag_list"),
    SAFETAG_DETAILS("safetag_details"),

    UNKNOWN("unknown");

    companion object
}
