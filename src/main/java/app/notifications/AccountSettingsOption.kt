/*
 * Pairs an integer title and a description with one contact kind.
 */
package app.notifications

data class AccountSettingsOption(
    val title: Int,
    val description: String,
    val type: AccountContactType
)
