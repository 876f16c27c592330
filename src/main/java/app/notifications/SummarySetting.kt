/*
 * Holds one nullable push flag, so a missing value stays distinct from false.
 */
package app.notifications

data class SummarySetting(
    val push: Boolean?,
)
