/*
 * Holds a group user's identity and public profile details for the group presentation layer.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models

data class GroupUserData(
    val id: Int,
    val uuid: String?,
    val firstName: String,
    val lastName: String,
    val username: String?,
    val avatarUri: String?,
    val hasPublicProfile: Boolean,
)
