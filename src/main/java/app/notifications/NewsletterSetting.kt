/*
 * Holds separate nullable push and email flags; each may be set or left null on its own.
 */
package app.notifications

data class NewsletterSetting(
    val push: Boolean?,
    val email: Boolean?,
)
