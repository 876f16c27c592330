/*
 * Carries both users' identifiers, their public-profile flags and an optional default message.
 */
package app.safetag

data class RoomInfoForSafeTagMessage(
    val myUserId: Int,
    val myUserUuid: String,
    val safeTagOwnerUuid: String,
    val myUserHasPublicProfile: Boolean,
    val safeTagOwnerUserHasPublicProfile: Boolean,
    val defaultMessage: String?,
) {
    /**
     * Shorthand that sets both public-profile flags to false.
     */
    constructor(myUserId: Int,
                myUserUuid: String,
                safeTagOwnerUuid: String,
                defaultMessage: String?):
            this(myUserId, myUserUuid, safeTagOwnerUuid, false, false, defaultMessage)
}
