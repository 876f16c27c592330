/*
 * Converts a SessionUser into the stored User entity, mirroring SessionUserMapper's private
 * mapping. Null optional strings become empty strings and booleans become 1 or 0, which the
 * reading side turns back.
 */
package mappers

import app.address.UserAddress
import cl.lorviria.shared.data.database.entities.SosAddress
import cl.lorviria.shared.data.database.entities.User
import session.SessionUser

/**
 * From the session's user to the stored user entity.
 */
object UserMapper {

    /**
     * A null phone is stored as an empty number with phoneVerified 0, which SessionUserMapper
     * reads back as no phone; each address goes through the caller's mapFromAddress and the
     * profile through ProfileMapper.toProfile.
     */
    fun toUser(sessionUser: SessionUser, mapFromAddress: (UserAddress) -> SosAddress): User =
        User(
            id = sessionUser.id,
            uuid = sessionUser.uuid,
            accessToken = sessionUser.accessToken,
            verified = if (sessionUser.isVerified) 1 else 0,
            homeAddress = sessionUser.homeAddress.orEmpty(),
            firstName = sessionUser.firstName,
            lastName = sessionUser.lastName.orEmpty(),
            activated = sessionUser.isActivated,
            email = sessionUser.email.orEmpty(),
            phone = sessionUser.phone?.number.orEmpty(),
            phoneVerified = if (sessionUser.phone?.isVerified == true) 1 else 0,
            userAddress = sessionUser.userAddresses.map(mapFromAddress),
            groups = sessionUser.groupIds,
            profile = sessionUser.profile?.let(ProfileMapper::toProfile),
            dni = sessionUser.dni,
            pushNotificationsToken = sessionUser.pushNotificationData?.token,
            pushNotificationsProvider = sessionUser.pushNotificationData?.provider,
            invitationLink = sessionUser.invitationLink,
        )
}
