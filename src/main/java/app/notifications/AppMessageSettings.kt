/*
 * Holds a single non-null Boolean; unlike the sibling settings classes, it cannot be null.
 */
package app.notifications

data class AppMessageSettings(
    val showVeldeTorEnabledDialog: Boolean,
)
