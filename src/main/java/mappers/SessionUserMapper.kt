/*
 * Turns the decrypted login answer into a LoginUserSession: the public toSessionUser unwraps the
 * response envelope, and the private overload converts its stored User into a SessionUser, with
 * addresses converted by the caller's function.
 */
package mappers

import app.address.UserAddress
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.LoginResponse
import cl.lorviria.shared.data.api.ApiDecryptedResponse
import cl.lorviria.shared.data.database.entities.SosAddress
import cl.lorviria.shared.data.database.entities.User
import session.LoginUserSession
import session.SessionPhone
import session.SessionPushNotificationData
import session.SessionUser

/**
 * From the decrypted answer of login-soft to the renewed session.
 */
object SessionUserMapper {

    /**
     * Throws IllegalArgumentException when the response has no user.
     */
    fun toSessionUser(
        entity: ApiDecryptedResponse<LoginResponse>,
        mapToUserAddress: (SosAddress) -> UserAddress,
    ): LoginUserSession {
        val response = entity.decryptedData
        // An error message in the envelope becomes a one-item rawErrors list; without one,
        // rawErrors is null.
        return LoginUserSession(
            user = toSessionUser(requireNotNull(response.user) { "Null user" }, mapToUserAddress),
            phone = response.phone,
            rawErrors = entity.error?.message?.let { listOf(it) },
        )
    }

    /**
     * Only a verified value of exactly 1 counts as verified; 0 or any other number means not.
     */
    private fun toSessionUser(user: User, mapToUserAddress: (SosAddress) -> UserAddress) =
        SessionUser(
            id = user.id,
            uuid = user.uuid,
            accessToken = user.accessToken,
            isVerified = user.verified == 1,
            homeAddress = user.homeAddress,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            phone = user.phone.takeIf { it.isNotBlank() }?.let {
                // A blank phone gives no SessionPhone at all; the phone counts as verified only
                // when phoneVerified is 1.
                SessionPhone(number = it, isVerified = user.phoneVerified == 1)
            },
            isActivated = user.activated,
            userAddresses = user.userAddress.map(mapToUserAddress),
            groupIds = user.groups,
            profile = user.profile?.let(ProfileMapper::toUserProfile),
            dni = user.dni,
            pushNotificationData = user.pushNotificationsToken?.let {
                // Built only when a token is stored; the provider is copied as it is.
                SessionPushNotificationData(token = it, provider = user.pushNotificationsProvider)
            },
            invitationLink = user.invitationLink,
        )
}
