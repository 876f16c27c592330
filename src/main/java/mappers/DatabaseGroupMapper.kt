package mappers

import cl.lorviria.shared.data.database.entities.DatabaseGroup
import cl.lorviria.shared.data.models.groups.Group

/**
 * Maps a domain group to its row in the groups table; the feature flags are stored as the
 * safe-track and emergency-notification columns.
 */
object DatabaseGroupMapper {
    fun map(group: Group): DatabaseGroup =
        DatabaseGroup(
            id = group.id,
            code = group.code,
            name = group.name,
            about = group.about,
            imageUrl = group.imageUrl,
            coverColorId = group.coverColorId,
            invitationLink = group.invitationLink,
            isPrivate = group.isPrivate,
            approvalRequired = group.approvalRequired,
            pendingJoinRequestsCount = group.pendingJoinRequestsCount,
            membersCount = group.membersCount,
            createdAt = group.createdAt,
            isNotifyOwnerEnabled = group.isNotifyOwnerEnabled,
            isNotifyAdminsEnabled = group.isNotifyAdminsEnabled,
            isNotifyMembersEnabled = group.isNotifyMembersEnabled,
            isEvvoVelEnabled = group.isEvvoVelFeatureEnabled,
            isEmergencyNotificationEnabled = group.isRenveTraFeatureEnabled,
        )
}

/**
 * Maps a stored group row back to the domain group.
 */
fun DatabaseGroup.toDomain(): Group =
    Group(
        id = id,
        code = code,
        name = name,
        about = about,
        imageUrl = imageUrl,
        coverColorId = coverColorId,
        invitationLink = invitationLink,
        isPrivate = isPrivate,
        approvalRequired = approvalRequired,
        pendingJoinRequestsCount = pendingJoinRequestsCount,
        membersCount = membersCount,
        createdAt = createdAt,
        isNotifyOwnerEnabled = isNotifyOwnerEnabled,
        isNotifyAdminsEnabled = isNotifyAdminsEnabled,
        isNotifyMembersEnabled = isNotifyMembersEnabled,
        isEvvoVelFeatureEnabled = isEvvoVelEnabled,
        isRenveTraFeatureEnabled = isEmergencyNotificationEnabled,
    )
