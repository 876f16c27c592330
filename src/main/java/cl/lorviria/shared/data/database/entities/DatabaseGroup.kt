/*
 * Group record whose id, code, createdAt and notification flags are fixed, while name, about,
 * imageUrl, privacy settings and counts are vars.
 */
package cl.lorviria.shared.data.database.entities

/**
 * coverColorId defaults to -1 and both counts to 0; about and imageUrl default to empty but accept
 * null.
 */
data class DatabaseGroup(
    val id: Int,
    val code: String,
    var name: String,
    var about: String? = "",
    var imageUrl: String? = "",
    var coverColorId: Int = -1,
    var invitationLink: String,
    var isPrivate: Boolean = true,
    var approvalRequired: Boolean = false,
    var pendingJoinRequestsCount: Int = 0,
    var membersCount: Int = 0,
    val createdAt: String,
    val isNotifyOwnerEnabled: Boolean,
    val isNotifyAdminsEnabled: Boolean,
    val isNotifyMembersEnabled: Boolean,
    val isEvvoVelEnabled: Boolean,
    val isEmergencyNotificationEnabled: Boolean,
)
