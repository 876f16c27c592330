/*
 * Builds the room info for messaging an item's owner from the stored current user identity. It
 * fails with IllegalArgumentException when the store reports either the id or the uuid invalid.
 */
package brinono.usecase

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.safetag.RoomInfoForSafeTagMessage
import result.Result

class SafeTagRequestFactory(
    private val authStore: AuthenticationStoreAdapter
) {
    fun buildRequest(
        safeTagOwnerUuid: String,
        defaultMessage: String?
    ): Result<RoomInfoForSafeTagMessage> {
        val userId = authStore.getUserId()
        val userUuid = authStore.getUserUuid()
        // Both checks must pass, and the !! below relies on isUserUuidValid returning false for a
        // null uuid; otherwise it throws NullPointerException.
        val isUserInfoValid = authStore.isUserIdValid(userId) && authStore.isUserUuidValid(userUuid)
        return if (isUserInfoValid) {
            Result.Success(
                RoomInfoForSafeTagMessage(
                    myUserId = userId,
                    myUserUuid = userUuid!!,
                    safeTagOwnerUuid = safeTagOwnerUuid,
                    defaultMessage = defaultMessage
                )
            )
        } else {
            Result.Failure(IllegalArgumentException("Invalid current user"))
        }
    }
}
