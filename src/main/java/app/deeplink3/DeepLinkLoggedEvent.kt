/*
 * Wraps a received deep link as an analytics event whose properties are the link text and its
 * source. Equality and hashing use only those two strings, so the same link from the same source
 * always yields equal events.
 */
package app.deeplink3

import analytics2.AnalyticsEvent

class DeepLinkLoggedEvent(
    private val link: String,
    private val source: String
) : AnalyticsEvent(
    name = "deep_link_logged",
    properties = hashMapOf(
        "deep_link" to link,
        "deep_link_source" to source
    )
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkLoggedEvent) return false

        if (link != other.link) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkEvent(link=$link, source=$source)"
    }
}
