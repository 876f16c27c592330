/*
 * Accepts an invitation from the user with the given UUID and remembers inviters whose acceptance
 * succeeded. Cheap checks run before any network call, in this order: UUID format, same as the
 * session user, already stored UUID, then the remote request.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.usecases

import app.ui.util.UuidParser
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.exceptions.InviteFriendsException
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.repositories.InviteFriendsRepository
import result.Result
import result.Result.Failure
import result.Result.Success
import timber.log.Timber

internal class AcceptUserInvitation(
    private val inviteFriendsRepository: InviteFriendsRepository
) {

    suspend operator fun invoke(invitationUserUuid: String): Result<Unit> {

        // region Pre-checks
        if (!UuidParser(invitationUserUuid)) {
            // A malformed UUID is the only pre-check that reports failure; the other
            // short-circuits return success.
            return Failure(InviteFriendsException("Invalid inviter user UUID"))
        }
        if (inviteFriendsRepository.isEqualToSessionUserUuid(invitationUserUuid)) {
            Timber.d("sessionUserUuid is equal to invitationUserUuid {$invitationUserUuid}")
            return Success(Unit)
        }
        if (inviteFriendsRepository.containsUserUuid(invitationUserUuid)) return Success(Unit)
        // endregion

        inviteFriendsRepository.acceptInvitationLink(invitationUserUuid).also { response ->

            if (response is Failure) return response

            // Only a Success whose flag is true is saved, so later calls stop at containsUserUuid;
            // a Success carrying false is not saved, and the next call sends the request again.
            if (response is Success && response.value.value) {
                inviteFriendsRepository.saveUserUuid(invitationUserUuid)
            }
        }

        return Success(Unit)
    }
}
