package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data

import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.IsSuccessful
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.mappers.toIsSuccessful
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.domain.repositories.InviteFriendsRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import result.Result
import timber.log.Timber

/**
 * Class that contains the implementation of the [InviteFriendsRepository] contract.
 *
 * @property inviteFriendsDataSource The [InviteFriendsDataSource] instance which contains
 * the invite friends specific embedded components that contains all data operations,
 * either data based on the api server, or data based on a local data source.
 */
internal class DefaultInviteFriendsRepository(
    private val inviteFriendsDataSource: InviteFriendsDataSource,
    private val authStore: AuthenticationStoreAdapter
) : InviteFriendsRepository {

    /**
     * Any exception from the data source is turned into Result.Failure instead of reaching the
     * caller.
     */
    override suspend fun acceptInvitationLink(inviterUserUuid: String): Result<IsSuccessful> {
        val result = runCatching {
            inviteFriendsDataSource.acceptInvitationLink(inviterUserUuid)
        }
            .getOrElse { throwable -> Result.Failure(throwable = throwable) }
        // A failure is returned unchanged; only a successful response is mapped to IsSuccessful.
        return when (result) {
            is Result.Success -> Result.Success(result.value.toIsSuccessful())
            is Result.Failure -> result
        }
    }
    override suspend fun containsUserUuid(userUuid: String): Boolean =
        inviteFriendsDataSource.containsUserUuid(userUuid)
    override fun isEqualToSessionUserUuid(invitationUserUuid: String): Boolean {
        // If the auth store read throws, the error is logged and treated as having no session
        // user.
        val sessionUserUuid = try {
            authStore.getUserUuid()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
        // Without a session uuid, the invitation never counts as the current user's own.
        return if (sessionUserUuid == null) false
        else invitationUserUuid == sessionUserUuid
    }
    override suspend fun saveUserUuid(userUuid: String) {
        inviteFriendsDataSource.saveUserUuid(userUuid = userUuid)
    }
}
