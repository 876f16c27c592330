/*
 * Tells whether a uri's host is one of the short-link hosts or a subdomain of one of them.
 */
package app.deeplinks

import android.net.Uri

class AppLinkMatcher() {

    private val matcher = HostMatcher(DeepLinkHosts.shortLinkHosts)

    fun matches(uri: Uri): Boolean = matcher.matches(uri)
}
