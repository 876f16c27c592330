/*
 * Categories a deep link can fall into. Each strategy lists the categories it serves.
 */
package app.deeplinks

enum class DeepLinkCategory {
    PREREGISTERED_INTERNAL_HTTPS,
    INTERNAL_HTTPS,
    EXTERNAL_HTTPS,
    LORVIRIA,
    UNKNOWN;

    companion object
}
