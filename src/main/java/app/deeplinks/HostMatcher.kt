/*
 * Matches a uri whose host equals a listed host or ends with a dot followed by a listed host. A
 * host that only ends with the listed text, without a dot before it, does not match. A uri with no
 * host never matches.
 */
package app.deeplinks

import android.net.Uri

internal class HostMatcher(private val hosts: List<String>) {

    private fun matchesHost(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return hosts.any { host == it || host.endsWith(".$it") }
    }

    fun matches(uri: Uri): Boolean = matchesHost(uri)
}
