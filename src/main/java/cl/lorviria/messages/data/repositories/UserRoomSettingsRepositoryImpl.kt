/*
 * Turns remote room-settings callbacks into domain results for one user and room. getSettingsBy
 * maps the data source's Firestore result into a UserRoomSettingsResult. saveSettings hands the
 * request straight to the data source, with the callback adapted by toData.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.datasources.RoomSettingsDataSource
import cl.lorviria.messages.data.datasources.firestore.roomSettings.FirestoreRoomSettingsResult
import cl.lorviria.messages.data.extensions.toData
import cl.lorviria.messages.data.extensions.toDomain
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.repositories.SaveResult
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsRepository
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsResult

internal class UserRoomSettingsRepositoryImpl(
    private val remoteDataSource: RoomSettingsDataSource
) : UserRoomSettingsRepository {

    /**
     * A Success with no stored settings stays a Success carrying null settings rather than
     * becoming a failure.
     */
    override fun getSettingsBy(
        userUuid: String,
        roomId: String,
        onCompleted: (UserRoomSettingsResult) -> Unit
    ) =
        remoteDataSource.getUserSettingsBy(userUuid, roomId) { listener ->
            when (listener) {
                is FirestoreRoomSettingsResult.Failed -> (
                    onCompleted(UserRoomSettingsResult.Failed(listener.error))
                )
                is FirestoreRoomSettingsResult.Success -> onCompleted(
                    UserRoomSettingsResult.Success(
                        settings = listener.settings?.toDomain()
                    )
                )
            }
        }

    /**
     * No result mapping happens here; toData converts the callback, so the shape of the save
     * result is decided by that extension and the data source.
     */
    override fun saveSettings(
        request: UserRoomSettingsRequest,
        onCompleted: (SaveResult<String>) -> Unit
    ) =
        remoteDataSource.saveUserSettings(request, onCompleted.toData())
}
