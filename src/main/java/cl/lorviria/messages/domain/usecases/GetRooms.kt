/*
 * Fetches a user's rooms from RoomsRepository and relays each result to the caller's listener.
 * Failed, RoomsFetched and RoomsEmpty pass through as the same kind of result. Each Success room
 * goes through mapUserRoom first: group rooms gain group data looked up by room id, and direct
 * rooms take the other user's first name as their name.
 */
package cl.lorviria.messages.domain.usecases

import androidx.annotation.VisibleForTesting
import cl.lorviria.messages.data.providers.GetGroupDataDelegate
import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.UserRoom
import cl.lorviria.messages.domain.exceptions.DomainModelCastException
import cl.lorviria.messages.domain.exceptions.InvalidDomainModelException
import cl.lorviria.messages.domain.mappers.toGroupUserRoomData
import cl.lorviria.messages.domain.repositories.RoomsListener
import cl.lorviria.messages.domain.repositories.RoomsResult
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository

class GetRooms(
    private val roomsRepository: RoomsRepository,
    private val getGroupData: GetGroupDataDelegate,
) {

    operator fun invoke(userUuid: String, listener: RoomsListener) {
        try {
            roomsRepository.getAll(userUuid, object : RoomsListener {
                override fun onResult(result: RoomsResult) {
                    when(result) {
                        is RoomsResult.Failed -> {
                            listener.onResult(RoomsResult.Failed(result.error))
                        }
                        is RoomsResult.RoomsFetched -> {
                            listener.onResult(RoomsResult.RoomsFetched(result.roomIds))
                        }
                        is RoomsResult.Success -> {
                            // Mapping throws InvalidDomainModelException when group data is
                            // missing and DomainModelCastException for other room types; either is
                            // reported as Failed for this room.
                            try {
                                val fetchedUserRoom = mapUserRoom(result.userRoom)
                                listener.onResult(RoomsResult.Success(fetchedUserRoom))
                            } catch (throwable: Throwable) {
                                listener.onResult(RoomsResult.Failed(throwable))
                            }
                        }
                        RoomsResult.RoomsEmpty -> listener.onResult(RoomsResult.RoomsEmpty)
                    }
                }
            })
        } catch (error: Throwable) {
            // This only catches what getAll throws synchronously; errors raised later inside the
            // callback are handled by the inner try.
            listener.onResult(RoomsResult.Failed(error))
        }
    }

    /**
     * Replaces the room name with the other user's first name, or an empty string when that is
     * null; the cast succeeds because mapUserRoom checks the type first.
     */
    private fun mapToDirectUserRoom(room: UserRoom): DirectUserRoom =
        (room as DirectUserRoom).let { userRoom ->
            userRoom.copy(
                room = userRoom.room.copy(
                    name = userRoom.otherUser.firstName ?: ""
                )
            )
        }

    /**
     * Looks up group data by room id; a null result throws InvalidDomainModelException carrying
     * the room, instead of returning a room without group data.
     */
    private fun mapToGroupUserRoom(room: UserRoom): GroupUserRoom =
        (room as GroupUserRoom).let { userRoom ->

            getGroupData(userRoom.room.id)
                ?.let {
                    userRoom.copy(groupUserRoomData = it.toGroupUserRoomData())
                } ?: throw InvalidDomainModelException(
                errorMessage = "Room (${userRoom.room.id}) does not have receiver data",
                data = userRoom
            )
        }

    @VisibleForTesting
    internal fun mapUserRoom(room: UserRoom): UserRoom {
        // Chooses the mapper by runtime type; any UserRoom that is neither group nor direct throws
        // DomainModelCastException.
        return when (room) {
            is GroupUserRoom -> mapToGroupUserRoom(room)
            is DirectUserRoom -> mapToDirectUserRoom(room)
            else -> {
                throw DomainModelCastException("Cannot parse->update userRoom | $room")
            }
        }
    }
}
