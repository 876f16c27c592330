/*
 * Contract for invite-friends data: stores and looks up inviter UUIDs, compares a UUID with the
 * session user, and sends acceptance of an invitation link.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.repositories

import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.IsSuccessful
import result.Result

interface InviteFriendsRepository {

    suspend fun saveUserUuid(userUuid: String)

    suspend fun acceptInvitationLink(userUuid: String): Result<IsSuccessful>

    suspend fun containsUserUuid(userUuid: String): Boolean

    fun isEqualToSessionUserUuid(userUuid: String): Boolean
}
