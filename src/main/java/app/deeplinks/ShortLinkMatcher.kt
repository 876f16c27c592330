/*
 * Works like AppLinkMatcher but matches against allHosts, so it also accepts the further domains.
 */
package app.deeplinks

import android.net.Uri

class ShortLinkMatcher() {

    private val matcher = HostMatcher(DeepLinkHosts.allHosts)

    fun matches(uri: Uri): Boolean = matcher.matches(uri)
}
