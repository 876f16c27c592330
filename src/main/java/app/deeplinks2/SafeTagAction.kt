/*
 * Maps the first path segment of a SAFE Tag link to an action. An unknown or missing segment gives
 * null.
 */
package app.deeplinks2

import android.net.Uri

enum class SafeTagAction {
    OPEN, CONTACT_OWNER, CLAIM;

    companion object {

        private fun parseAction(value: String) =
            when(value) {

                "open" -> OPEN

                "contact-owner" -> CONTACT_OWNER

                "claim" -> CLAIM

                else -> null
            }

        fun fromUri(uri: Uri): SafeTagAction? {
            // For the path "/claim/abc", the segments are ["claim", "abc"], which gives CLAIM.
            return uri.pathSegments.firstOrNull()?.let { parseAction(it) }
        }
    }
}
