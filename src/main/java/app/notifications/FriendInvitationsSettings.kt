/*
 * Holds a single nullable push flag, so a missing value stays distinct from false.
 */
package app.notifications

data class FriendInvitationsSettings(
    val push: Boolean?,
)
