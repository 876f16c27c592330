/*
 * Holds one nullable push flag, keeping null apart from an explicit true or false.
 */
package app.notifications

data class GroupsNewUserSetting(
    val push: Boolean?,
)
