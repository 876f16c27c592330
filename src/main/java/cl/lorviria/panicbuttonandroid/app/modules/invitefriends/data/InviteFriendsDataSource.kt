package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.data

import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.contants.InviteFriendsStoreConstants
import datastore.DataStoreManager
import app.ui.util.HttpApiUtils
import result.Result

/**
 * Class that contains the implementation of all the already existing data operations
 * that are being used on the [DefaultInviteFriendsRepository] as embedded components
 * for the contract (which its also called as [InviteFriendsRepository]),
 *
 * This also can be seen as containing all invite friends specific data embedded components,
 * either based on the api server, or based on a local data source.
 *
 * @property inviteFriendsApiService The [InviteFriendsApiService] instance which will contain
 * all the endpoints that are being used for the invite friends feature.
 *
 * @property dataStoreManager The [DataStoreManager] instance which will contain all the methods
 * that are being used for the local data source.
 */
internal class InviteFriendsDataSource(
    private val inviteFriendsApiService: InviteFriendsApiService,
    private val dataStoreManager: DataStoreManager
) {

    /**
     * Method that contains all the operations required to try to accept an invitation link.
     *
     * @param inviterUserUuid The [String] that will contain the inviter user uuid,
     * which is required to be able to try to accept an invitation link.
     *
     * @return The [Result] that will contain all the data needed for the app
     * to apply next steps depending on whether the invitation link was accepted successfully or not.
     */
    internal suspend fun acceptInvitationLink(inviterUserUuid: String): Result<InviteFriendsResponse> =
        HttpApiUtils.handleApiRequest {
            // The inviter uuid is sent as the only field of the request body.
            inviteFriendsApiService.acceptInvitation(
                body = AcceptInvitationLinkBody(inviterUserUuid = inviterUserUuid)
            )
        }

    /**
     * Method that contains all the operations required to try to verify if the value
     * in cache exists for an invitation.
     *
     * @param userUuid The [String] that will contain the inviter user uuid,
     * which is required to be able to check in cache if the value exists for an invitation.
     */
    internal suspend fun containsUserUuid(userUuid: String): Boolean =
        runCatching {
            // Any exception from the store is read as false, the same as having no cached
            // invitation uuid.
            dataStoreManager.containsPreference(
                key = InviteFriendsStoreConstants.KEY_INVITATION_USER_UUID,
                value = userUuid
            )
        }
            .getOrDefault(defaultValue = false)
    /**
     * Method that contains all the operations required to be able to save
     * in cache the value of a given user uuid.
     *
     * @param userUuid The [String] that will contain the inviter user uuid
     * to be saved in cache.
     */
    internal suspend fun saveUserUuid(userUuid: String) {
        // A failed write is swallowed here, so the caller can't tell that the uuid was not saved.
        runCatching {
            // Every uuid is written under the same single key.
            dataStoreManager
                .putString(
                    key = InviteFriendsStoreConstants.KEY_INVITATION_USER_UUID,
                    value = userUuid
                )
        }
    }
}
