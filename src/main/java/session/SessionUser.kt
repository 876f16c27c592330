/*
 * Immutable user snapshot. The numeric id and first name are required, most other fields may be
 * null, and the address and group lists are never null.
 */
package session

import app.address.UserAddress

/**
 * Generated equals and copy cover all sixteen properties, so the two lists are compared element by
 * element.
 */
data class SessionUser(
    val id: Int,
    val uuid: String?,
    val accessToken: String?,
    val isVerified: Boolean,
    val homeAddress: String?,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val phone: SessionPhone?,
    val isActivated: Boolean,
    val userAddresses: List<UserAddress>,
    val groupIds: List<String>,
    val profile: UserProfile?,
    val dni: String?,
    val pushNotificationData: SessionPushNotificationData?,
    val invitationLink: String?
)
