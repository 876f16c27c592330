/*
 * Compares a uri's path segments with an expected segment, by equality or by prefix. The expected
 * segment comes either from a string resource or from a string passed in.
 */
package app.deeplinks

import android.content.Context
import android.net.Uri
import casing.removeLeadingSlash

object DeepLinkPathMatcher {

    fun resolvePathResource(pathResourceId: Int, context: Context): String {
        return context.getString(pathResourceId).removeLeadingSlash()
    }

    /**
     * Looks only at the first path segment, so a uri with no path never matches. The resource text
     * passes through removeLeadingSlash before the comparison.
     */
    fun matchPathSegment(uri: Uri, pathResourceId: Int, criteria: MatchCriteria, context: Context): Boolean {
        val deepLinkPathSegment = uri.pathSegments.firstOrNull() ?: return false
        val resolvedSegment = resolvePathResource(pathResourceId, context)

        return when(criteria) {
            MatchCriteria.EQUALS -> deepLinkPathSegment == resolvedSegment
            MatchCriteria.START_WITH -> deepLinkPathSegment.startsWith(resolvedSegment)
        }
    }

    fun matchPathSegmentAt(
        uri: Uri,
        pathSegment: String,
        index: Int,
        criteria: MatchCriteria,
    ): Boolean {

        // A blank expected segment never matches. This stops START_WITH with an empty prefix from
        // matching every segment.
        if (pathSegment.isBlank()) {
            return false
        }

        // An index past the end of the path returns false instead of throwing.
        val deepLinkPathSegment: String = uri.pathSegments.getOrNull(index) ?: return false
        val resolvedSegment = pathSegment.removeLeadingSlash()

        return when (criteria) {
            MatchCriteria.EQUALS -> deepLinkPathSegment == resolvedSegment
            MatchCriteria.START_WITH -> deepLinkPathSegment.startsWith(
                resolvedSegment
            )
        }
    }
}
