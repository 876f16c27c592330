/*
 * Wraps a deep link failure as an analytics event whose two properties are the error text and the
 * link source. Equality and hashing use only those two constructor values, so two events built
 * from the same pair compare equal.
 */
package app.deeplink3

import analytics2.AnalyticsEvent

class DeepLinkErrorEvent(
    private val errorMessage: String,
    private val source: String
) : AnalyticsEvent(
    name = "deep_link_logged",
    properties = hashMapOf(
        "deep_link_error" to errorMessage,
        "deep_link_source" to source
    )
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkErrorEvent) return false

        if (errorMessage != other.errorMessage) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the usual multiplier of 31: member hashes 5 and 7 give 31 *
        // 5 + 7 = 162.
        var result = errorMessage.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkEventError(errorMessage=$errorMessage, source=$source)"
    }
}
