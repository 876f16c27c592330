/*
 * Holds a single push flag that may be null, so unset stays distinct from false.
 */
package app.notifications

data class AdsAndPromosSettings(
    val push: Boolean?,
)
