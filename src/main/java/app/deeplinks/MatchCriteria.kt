/*
 * The two ways DeepLinkPathMatcher compares a path segment: exact equality or a prefix match.
 */
package app.deeplinks

enum class MatchCriteria {
    EQUALS,
    START_WITH,
}
